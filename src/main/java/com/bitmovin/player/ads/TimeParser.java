package com.bitmovin.player.ads;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class to parse time strings.
 */
class TimeParser {
  /**
   * These are the seconds per second, minute, hour and day, taken from the rightmost part
   * leftwards.
   */
  private static final int[] SEXAGESIMAL_WEIGHTS = new int[]{1, 60, 3600, 86400};

  private static final Logger logger = LoggerFactory.getLogger(TimeParser.class);

  private TimeParser() {}

  /**
   * Parses a String to a double representing a time in seconds.
   *
   * The method will return 0 when the String isn't in the right format.
   * Possible formats that will be accepted are:
   *   'pre'
   *   'post'
   *   '{digits}%'
   *   '((h:)?m:)?s(.(digits)+)?'
   * @param timeString The string that gets parsed
   * @return Returns the respective time in seconds or 0 when the format isn't supported.
   */
  public static double parseTime(String timeString, double contentDuration) {
    double timeInSeconds = 0;

    if (timeString == null) {
      logger.debug("the text was null and was converted to 0");
      return 0.0;
    }

    // The pattern is matched against the whole string, so anything with surrounding text falls
    // back to 0.
    final Pattern pattern = Pattern.compile("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", Pattern.CASE_INSENSITIVE);
    final Matcher matcher = pattern.matcher(timeString);
    if (!matcher.matches()) {
      logger.debug("the format of the text is not supported for convertion to a time. return 0");
      return 0.0;
    }

    if (timeString.equalsIgnoreCase("post")) {
      timeInSeconds = contentDuration;
    } else if (timeString.equalsIgnoreCase("pre")) {
      timeInSeconds = 0.0;
    } else if (timeString.endsWith("%")) {
      timeString = timeString.substring(0, timeString.length() - 1);
      // A percentage is scaled by the content duration, so "25%" of 200 seconds gives 50.
      timeInSeconds = Double.parseDouble(timeString) / 100 * contentDuration;
    } else {
      String[] parts = timeString.split(":");
      for (int i = 0; i < parts.length; i++) {
        // Parts are weighted from the right, so "1:02:03.5" gives 3.5 + 2*60 + 1*3600 = 3723.5.
        // The pattern allows at most three colon parts, so the index never goes past 3600.
        timeInSeconds += SEXAGESIMAL_WEIGHTS[i] * Double.parseDouble(parts[parts.length - 1 - i]);
      }
    }

    return timeInSeconds;
  }
}

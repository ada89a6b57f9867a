/*
 * Parses date strings from several server formats into Calendar or Date values and formats them
 * for display, as strings or straight into TextViews. The Calendar parsers read untimed strings as
 * UTC and return null on empty or unparseable input. The game display methods build on
 * getStartGameCalendar, and each returns an empty string when nothing parses. Display pins some
 * strings to America/Chicago and shows others in the device zone. Each call builds its own
 * SimpleDateFormat, so no formatter state is shared between calls or threads.
 */
package com.lanmefen.grizzlies.helpers;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.game.GameDetails;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {

    /**
     * Uses 24-hour "HH", so a value such as "2014-06-21 19:10:00.0" parses
     * to 7 PM, while "07:10:00.0" is always read as morning.
     */
    public static final String EMKIT_RESPONSE_DATE_FULL_FORMAT = "yyyy-MM-dd HH:mm:ss.S";

    // this format will be used for live banner
    public static final String EMKIT_RESPONSE_DATE_FULL_FORMAT_BANNER = "MM/dd/yyyy HH:mm:ss";

    public static final String NEWS_FORMAT = "MMM dd, yyyy";

    // will be used to display news & soundcloud published dates
    public static final String ARTICLE_DATE_FORMAT = "yyyy-MM-dd";

    // will be used to display on grizzlies date event
    public static final String EVENT_GRIZZLIES_DATE_ARTICLE_DATE_FORMAT = "MMMM dd, yyyy | EEEE - h:mm a";

    // server response format - 2014-04-11T15:05:14-05:00
    public static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    // server response format - 2014-04-01T12:00:00.000Z
    public static final String LIVESTREAM_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    // TODO : need to clean up the soundcloud date format
    public static final String SOUNDCLOUD_DATE_FULL_FORMAT = "EEE, dd MMM yyyy hh:mm:ss";

    public static final String FEDEX_GALLERY_POST_DATE_FORMAT = "MMMM d, yyyy";

    public static final String EVENT_DISPLAY_DATE_FORMAT = "MMMM dd, yyyy h:mm a";
    public static final String FED_EX_HOME_FEATURE_DISPLAY_DATE_FORMAT = "MMMM dd";
    public static final String FED_EX_SHORT_DISPLAY_DATE_FORMAT = "MMM dd, yyyy";
    public static final String GCM_PODCAST_PUB_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
    private static final String PLAYER_ENROLLED_DATE_FORMAT = "yyyy-MM-dd'T'hh:mm:ss";
    public static final String WORDPRESS_GCM_ARTICLE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String YOUTUBE_VIDEO_DATE_FORMAT = "yyyy-MM-dd'T'hh:mm:ss";

    private static final String[] monthNames = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
            "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

    /**
     * Thirty days, 2,592,000,000 ms, serves as the month unit for the relative "ago" labels in
     * setTimeAgo.
     */
    public static final long AVERAGE_MONTH_IN_MILLIS = DateUtils.DAY_IN_MILLIS * 30;


    /**
     * Returns null when either argument is empty or parsing throws; otherwise it returns a
     * Calendar for the parsed instant.
     */
    public static Calendar calendarFromString(String strDate, String dateFormat) {
        Calendar calendar = null;

        if (!TextUtils.isEmpty(strDate) && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
            // The string carries no zone, so it is read as UTC; "2014-06-21 19:10:00.0" becomes
            // 19:10Z whatever zone the device is in.
            dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar instance = Calendar.getInstance();
            try {
                instance.setTime(dateFormatter.parse(strDate));
                // Changing the zone keeps the instant and only changes how the fields read, so on
                // a device set to Central time in June, HOUR_OF_DAY reads 14.
                instance.setTimeZone(TimeZone.getDefault());
                calendar = instance;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * Same as the overload above, but the string is read in the given zone, and the Calendar
     * fields stay in that zone rather than the device default.
     */
    public static Calendar calendarFromString(String strDate, String dateFormat, TimeZone time_zone) {
        Calendar calendar = null;

        if (!TextUtils.isEmpty(strDate) && !TextUtils.isEmpty(dateFormat)) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, Locale.US);
            dateFormatter.setTimeZone(time_zone);
            Calendar instance = Calendar.getInstance();
            try {
                instance.setTime(dateFormatter.parse(strDate));
                instance.setTimeZone(time_zone);
                calendar = instance;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * format for the call is: "MMMM dd, yyyy" -> June 06, 2014
     */
    public static String getDateWithFormat(String format, long GMTmilliseconds) {
        // Both the locale and the zone are the device defaults, so the same millis give different
        // text on different devices; format(Object) takes the long as epoch millis.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(GMTmilliseconds);
    }

    private static final String GAME_DISPLAY_DATE_FORMAT = "h:mma - MMMM dd, yyyy"; // "7:10AM - June 21, 2014"

    public static String getGameInformationTime(long milliSeconds) {
        DateFormat dateFormat = new SimpleDateFormat(GAME_DISPLAY_DATE_FORMAT, Locale.getDefault());
        Date date = new Date(milliSeconds);
        // Upper-cases the first lowercase "am" or "pm" in the formatted text, so a locale that
        // prints lowercase markers still gives "7:10AM".
        return dateFormat.format(date).replaceFirst("am", "AM").replaceFirst("pm", "PM");
    }

    public static String parseNewsDate(String news_date) {
        String parsedDate = "";
        // News dates come as ISO strings with an offset; the result is reformatted in US month
        // names, and an unparseable string yields "".
        Calendar c = DateHelper.calendarFromString(news_date, ISO_FORMAT);

        if (c == null)
            return parsedDate;

        SimpleDateFormat fromServer = new SimpleDateFormat(NEWS_FORMAT, Locale.US);
        parsedDate = fromServer.format(c.getTime());

        return parsedDate;
    }

    public static void displayNewsDate(TextView tv, String news_date) {
        String parsedDate = parseNewsDate(news_date);
        tv.setText(parsedDate);
    }

    // Getting the date on what the server response
    public static Calendar getStartGameCalendar(EmkitLiveScoreResponse game) {
        // A null game or an unparseable getGameDateTime both lead callers to get null, and every
        // display method below turns null into "".
        if (game == null) {
            return null;
        } else {
            Calendar resultCalendar = calendarFromString(game.getGameDateTime(),
                    DateHelper.EMKIT_RESPONSE_DATE_FULL_FORMAT);

            // second parsing attempt with the same format
            if (resultCalendar == null) {
                resultCalendar = calendarFromString(game.getGameDateTime(),
                        DateHelper.EMKIT_RESPONSE_DATE_FULL_FORMAT);
            }
            return resultCalendar;
        }

    }

    public static String displayGameDateWithTimeInCT(EmkitLiveScoreResponse game) {
        Calendar resultCalendar = getStartGameCalendar(game);

        if (resultCalendar == null) {
            return "";
        } else {
            // Example: "2014-06-21 19:10:00.0" (UTC) becomes 2:10 PM CDT, shown as "Sat, Jun 21 |
            // 2:10 PM CT".
            SimpleDateFormat fromServer = new SimpleDateFormat("EEE, MMM dd | h:mm a 'CT'",
                    Locale.US);
            // Pinning the zone makes the CT label true on any device; without it the time would be
            // in the device zone but still be labelled CT.
            fromServer.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            return fromServer.format(resultCalendar.getTime());
        }
    }

    public static String displayGameDateTimeWithTimeInLocal(EmkitLiveScoreResponse game) {
        Calendar resultCalendar = getStartGameCalendar(game);

        if (resultCalendar == null) {
            return "";
        } else {
            // No zone is set, so the formatter uses the device default and shows the UTC start
            // time in local time.
            SimpleDateFormat fromServer = new SimpleDateFormat("EEE, MMM dd | h:mm a", Locale.US);
            return fromServer.format(resultCalendar.getTime());
        }
    }

    public static String displayGameDateInLocal(EmkitLiveScoreResponse game) {
        Calendar resultCalendar = getStartGameCalendar(game);

        if (resultCalendar == null) {
            return "";
        } else {
            // Same pattern and default zone as the method above, so both give the same text for
            // the same game.
            SimpleDateFormat fromServer = new SimpleDateFormat("EEE, MMM dd | h:mm a", Locale.US);
            return fromServer.format(resultCalendar.getTime());
        }
    }

    public static String displayGameDateInCT(EmkitLiveScoreResponse game) {
        Calendar resultCalendar = getStartGameCalendar(game);

        if (resultCalendar == null) {
            return "";
        } else {
            // Only the date is shown, taken in Chicago time, so a late-evening UTC start can show
            // the previous day, e.g. 01:00Z Jun 22 gives "Sat, Jun 21".
            SimpleDateFormat fromServer = new SimpleDateFormat("EEE, MMM dd", Locale.US);
            fromServer.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            return fromServer.format(resultCalendar.getTime());
        }
    }

    public static String displayGameDate(EmkitLiveScoreResponse game) {
        Calendar resultCalendar = getStartGameCalendar(game);

        if (resultCalendar == null) {
            return "";
        } else {
            // The pattern ends in a space, so the result carries a trailing blank, e.g. "Jun 21 ".
            SimpleDateFormat fromServer = new SimpleDateFormat("MMM dd ", Locale.US);
            return fromServer.format(resultCalendar.getTime());
        }
    }

    // 2 weeks ago etc.
    public static void setTimeAgo(TextView tv, long unix_timestamp) {
        // A null TextView is skipped quietly.
        if (tv != null) {
            String date_string = "";
            long now = System.currentTimeMillis();
            // The input is in seconds since the epoch, so it is scaled to millis to match
            // System.currentTimeMillis().
            long time_stamp = unix_timestamp * 1000;

            long time_difference = now - time_stamp;

            long time_res = -1;
            // A timestamp in the future gives a negative difference, which falls into this first
            // branch.
            if (time_difference <= DateUtils.MINUTE_IN_MILLIS) {
                date_string = "";
                time_res = DateUtils.SECOND_IN_MILLIS;

            } else if (time_difference <= DateUtils.HOUR_IN_MILLIS) {
                date_string = "";
                time_res = DateUtils.MINUTE_IN_MILLIS;

            } else if (time_difference <= DateUtils.DAY_IN_MILLIS) {
                date_string = "";
                time_res = DateUtils.HOUR_IN_MILLIS;
            } else if (time_difference <= DateUtils.WEEK_IN_MILLIS) {
                // In each of the four branches up to a week, only the resolution is chosen and the
                // text is left empty, so the text comes from DateUtils further down.
                time_res = DateUtils.DAY_IN_MILLIS;
                date_string = "";
            } else if (time_difference <= AVERAGE_MONTH_IN_MILLIS) {
                // Whole weeks, truncated: a difference of 20 days gives 20 / 7 = 2, so "2 weeks(s)
                // ago".
                date_string = (int) (time_difference / DateUtils.WEEK_IN_MILLIS) + " weeks(s) ago";
            } else if (time_difference <= (DateUtils.WEEK_IN_MILLIS * 52)) {
                // Up to 364 days, counted in 30-day months: 90 days gives 3 month(s); 364 days
                // gives 12.
                date_string = (int) (time_difference / AVERAGE_MONTH_IN_MILLIS) + " month(s) ago";
            } else {
                // Years are 364-day units, truncated: 400 days gives 1 year(s).
                date_string = (int) (time_difference / (DateUtils.WEEK_IN_MILLIS * 52)) + " year(s) ago";
            }

            // time_res stays -1 in the week, month and year branches, so DateUtils is asked only
            // for the four short ranges, and it renders text such as "5 minutes ago" at that
            // resolution.
            if (time_res >= 0 && TextUtils.isEmpty(date_string)) {
                date_string = DateUtils.getRelativeTimeSpanString(time_stamp, now, time_res).toString();

            }

            tv.setText(date_string);
        }
    }

    /**
     * converts a date to the specific format
     * 
     * @param date
     * @param oldFormat
     * @param newFormat
     * @return the original date if parsing fails, else the date with the new format
     */
    public static String convertDateFromFormatToFormat(String date, String oldFormat, String newFormat) {
        // Both formatters use the device default zone, so the clock time passes through unchanged
        // and only the layout changes.
        SimpleDateFormat sdfOld = new SimpleDateFormat(oldFormat, Locale.US);
        SimpleDateFormat sdfNew = new SimpleDateFormat(newFormat, Locale.US);

        try {
            return sdfNew.format(sdfOld.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input string is returned as it is, so callers cannot tell
            // success from failure by the result alone.
            return date;
        }
    }

    public static String convertDateFromFormatToFormat(String date, String oldTM, String oldFormat, String newTM,
            String newFormat) {
        SimpleDateFormat sdfOld = new SimpleDateFormat(oldFormat, Locale.US);
        // Zone IDs go through TimeZone.getTimeZone, which gives GMT for an ID it does not
        // recognise. Example: "2014-04-01 12:00" read in UTC and written in America/Chicago gives
        // 07:00.
        sdfOld.setTimeZone(TimeZone.getTimeZone(oldTM));
        SimpleDateFormat sdfNew = new SimpleDateFormat(newFormat, Locale.US);
        sdfNew.setTimeZone(TimeZone.getTimeZone(newTM));
        try {
            return sdfNew.format(sdfOld.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    public static String showTime(int milliseconds) {
        // formatElapsedTime takes seconds, so millis are first cut down to whole seconds: 125000
        // ms gives 125 s, "02:05".
        return DateUtils.formatElapsedTime(milliseconds / 1000);
    }

    /**
     * Unlike calendarFromString, this uses the caller's locale and the device default zone, and it
     * never returns null.
     */
    public static Date getDate(String dateString, String format, Locale locale) {
        SimpleDateFormat parser = new SimpleDateFormat(format, locale);
        Date date;
        try {
            date = parser.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure it falls back to the current moment, so a bad string reads as
            // "now".
            date = new Date();
        }
        return date;
    }

    /*
     * Start time of the game in Central Time, or "TBD"
     */
    public static String displayGameTimeStartCT(GameDetails mGameDetails) {

        if (mGameDetails == null) {
            return "";
        } else {
            // A TBD game returns "TBD" before its timestamp is read.
            if (mGameDetails.isTBDGame()) {
                return "TBD";
            } else {
                SimpleDateFormat fromServer = new SimpleDateFormat("h:mm a 'CT'", Locale.US);
                fromServer.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                // getDate() is in seconds; multiplying by 1000L gives a long product, and the
                // boxed Long is what format(Object) reads as epoch millis.
                return fromServer.format((Long) (mGameDetails.getDate() * 1000L));
            }

        }
    }

    public static String displayGameTimeStartLocal(GameDetails mGameDetails) {
        if (mGameDetails == null) {
            return "";
        } else {
            if (mGameDetails.isTBDGame()) {
                return "TBD";
            } else {
                SimpleDateFormat fromServer = new SimpleDateFormat("h:mm a", Locale.US);
                // No zone is set, so this is the device-local counterpart of
                // displayGameTimeStartCT, without the CT suffix.
                return fromServer.format((Long) (mGameDetails.getDate() * 1000L));
            }

        }

    }

    /**
     * 
     * @param game used to extract the date needed
     * @return true if this game is it a gameday AND false if it is not or game == null
     * 
     */
    public static boolean isGameDay(Game game) {
        if (game != null) {
            // Setting millis on a UTC calendar and then moving it to the default zone keeps the
            // instant while the fields are recomputed for the device zone.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(game.getDateInMilliseconds());
            cal.setTimeZone(TimeZone.getDefault());

            Calendar now = Calendar.getInstance();
            // Both calendars are in the device zone, so "game day" means the same local calendar
            // date. Example: a game at 01:00Z on Jun 22 counts on Jun 21 for a device set to
            // Central time.
            if ((cal.get(Calendar.YEAR) == now.get(Calendar.YEAR))
                    && (cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))) {
                return true;
            }
        }

        return false;
    }

    /**
     * 
     * @param strDate to be converted into a Calendar object
     * @return the Calendar date from strDate. null if strDate is invalid format.
     */
    public static Calendar getEmkitDate(String strDate) {
        Calendar date = null;
        try {
            // The slash layout is tried first. "2014-06-21 19:10:00.0" fails it at the first '-'
            // and is then parsed with the dashed layout. Both attempts read the string as UTC.
            date = DateHelper.calendarFromString(strDate, DateHelper.EMKIT_RESPONSE_DATE_FULL_FORMAT_BANNER);
            if (date == null) {
                date = DateHelper.calendarFromString(strDate, DateHelper.EMKIT_RESPONSE_DATE_FULL_FORMAT);
            }
        } catch (Exception e) {
            date = DateHelper.calendarFromString(strDate, DateHelper.EMKIT_RESPONSE_DATE_FULL_FORMAT);
        }

        return date;
    }
}

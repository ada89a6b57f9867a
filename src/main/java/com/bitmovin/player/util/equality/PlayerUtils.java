/*
 * Static helpers used across the player: display size, subtitle MIME detection, HTML escaping,
 * time formatting and unit conversion, main-thread posting, cue conversion, and track-selection
 * override handling. Most methods are independent and keep no state; the one exception is the
 * display size, which is cached in a static field after the first lookup. ThumbnailVtt relies on
 * formatTime and secondsToMs to write cue timestamps. The override helpers work together:
 * validateSelectionOverride checks a group index against a TrackGroupArray and rebuilds the
 * override through createSelectionOverride.
 */
package com.bitmovin.player.util.equality;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.text.Cue;
import com.bitmovin.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.bitmovin.android.exoplayer2.util.Util;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.OfflineHelper;
import com.bitmovin.player.offline.OfflineSourceItem;
import com.bitmovin.player.offline.TrackStateSerializers;
import com.bitmovin.player.offline.state.TrackStateEntry;
import com.bitmovin.player.offline.state.TrackStateStore;
import com.google.android.gms.cast.framework.CastSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PlayerUtils {
  /**
   * Cached result of the first getDisplaySize call; null until then.
   */
  private static Point displaySize;

  /**
   * Computed once from whichever context is passed first. Later calls return the cached Point
   * without consulting their own context.
   */
  public static Point getDisplaySize(Context context) {
    if (displaySize == null) {
      displaySize = Util.getCurrentDisplayModeSize(context);
    }
    return displaySize;
  }

  public static String getSubtitleMimeType(String subtitleUrl) {
    if (subtitleUrl == null) {
      return null;
    }

    // Each pattern requires the extension to be at the end of the string or to be followed by a
    // query string. For example, "subs.VTT?token=1" gives text/vtt, while "subs.vtt#t" matches
    // nothing and yields null.
    Pattern webVttPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE);
    Pattern ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE);
    Pattern ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE);

    // The checks run in order and the first match wins. Any other extension falls through to null.
    if (webVttPattern.matcher(subtitleUrl).find()) {
      return "text/vtt";
    } else if (ssaPattern.matcher(subtitleUrl).find()) {
      return "text/x-ssa";
    } else if (ttmlPattern.matcher(subtitleUrl).find()) {
      return "application/ttml+xml";
    }

    return null;
  }

  /**
   * Example: "a.b c" becomes "a%2Eb%20c".
   */
  public static String encodeUriSegment(String unencoded){
    return Uri.encode(unencoded).replace(".", "%2E"); // URI encoding for android doesn't encode dots
  }
  /**
   * Runs the runnable synchronously when the caller is already on the main thread, and otherwise
   * posts it. If the handler is null and the caller is off the main thread, the runnable is
   * dropped without error.
   */
  public static void postOnMainThread(Handler mainThreadHandler, Runnable runnable) {
    if(runnable == null){
      return;
    }

    if (isMainThread()) {
      runnable.run();
    } else if (mainThreadHandler != null) {
      mainThreadHandler.post(runnable);
    }
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }


  /**
   * Example: "a  <b>" becomes "a &nbsp;&lt;b&gt;".
   */
  public static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }

    final StringBuilder result = new StringBuilder();
    boolean lastWasBlankChar = false;
    // In a run of spaces, every second one becomes &nbsp;, so runs keep their width in HTML while
    // still allowing line breaks.
    for (char c : text.toCharArray()) {
      if (c == ' ') {
        if (lastWasBlankChar) {
          lastWasBlankChar = false;
          result.append("&nbsp;");
          continue;
        } else {
          lastWasBlankChar = true;
        }
      } else {
        lastWasBlankChar = false;
      }

      switch (c) {
        case '\n':
          result.append("<br>");
          break;
        // A tab expands to five visible spaces, alternating &nbsp; so the run is not collapsed.
        case '\t':
          result.append("&nbsp; &nbsp; &nbsp;");
          break;
        case '<':
          result.append("&lt;");
          break;
        case '>':
          result.append("&gt;");
          break;
        case '&':
          result.append("&amp;");
          break;
        case '"':
          result.append("&quot;");
          break;
        default:
          // Non-ASCII characters become numeric references of their UTF-16 code unit, so a
          // surrogate pair produces two references.
          if (c < 128) {
            result.append(c);
          } else {
            result.append("&#").append((int)c).append(";");
          }
      }
    }

    return result.toString();
  }

  /**
   * Shows minutes and seconds always, and hours only when nonzero. Example: 90500 gives
   * "01:30.500", which is trimmed to "01:30.5"; 3723004 gives "1:02:03.004".
   */
  public static String formatTime(long millis) {
    StringBuilder formattedTime = new StringBuilder();
    long milliseconds = millis % 1000;
    long seconds = (millis / 1000) % 60;
    long minutes = millis / (60 * 1000);
    // hours can be more than two digit
    long hours = (millis / (60 * 60 * 1000));

    if (hours > 0) {
      formattedTime.append(hours);
      formattedTime.append(":");
      // Minutes shouldn't be counted as a full hour
      minutes = minutes % 60;
    }
    formattedTime.append(String.format("%02d:%02d.%03d", minutes, seconds, milliseconds));

    // Walks back from the end, dropping trailing '0' characters; if it reaches the '.', it appends
    // one 0. For example "01:01.000" becomes "01:01.0". Index 0 is never examined.
    for (int i = formattedTime.length() - 1; i > 0; i--) {
      if (formattedTime.charAt(i) == '0') {
        formattedTime.deleteCharAt(i);
      } else if (formattedTime.charAt(i) == '.') {
        formattedTime.append(0);
        break;
      } else {
        break;
      }
    }

    return formattedTime.toString();
  }

  public static boolean isCastSessionConnected(CastSession castSession) {
    return castSession != null && castSession.isConnected();
  }

  public static double msToSeconds(long millis) {
    return (double) millis / 1000d;
  }

  public static long secondsToMs(double seconds) {
    // The cast truncates toward zero, so 1.9999 seconds gives 1999 ms.
    return (long) (seconds * 1000);
  }

  public static long secondsToMicros(double seconds) {
    return (long) (seconds * 1e6);
  }

  public static double microsToSeconds(long micros) {
    return (double) micros / (1000 * 1000);
  }

  /**
   * Two nulls count as equal; otherwise the result comes from a.equals(b).
   */
  public static boolean equalsNullSafe(Object a, Object b) {
    return   (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * A cue with no image becomes a text cue; a cue with an image becomes a bitmap cue. The text
   * path calls getValue on the line type, line anchor and position anchor, so all three must be
   * non-null.
   */
  public static Cue toExoCue(com.bitmovin.player.config.track.Cue cue) {
    if (cue.getImage() == null){
      return new Cue(cue.getText(), cue.getTextAlignment(), cue.getLine(), cue.getLineType().getValue(), cue.getLineAnchor().getValue(), cue.getFractionalPosition(),
        cue.getPositionAnchor().getValue(), cue.getSize(), cue.isWindowColorSet(), cue.getWindowColor());
    }
    else{
      return new Cue(cue.getImage(), cue.getFractionalPosition(), cue.getPositionAnchor().getValue(), cue.getLine(), cue.getLineAnchor().getValue(), cue.getSize(), cue.getBitmapHeight());
    }
  }

  /**
   * Catches any exception, including the one thrown for a null string. For example, "12a" returns
   * defaultValue and "+5" returns 5.
   */
  public static int parseIntOrDefault(String intString, int defaultValue) {
    try {
      return Integer.parseInt(intString);
    }catch(Exception e){
      return defaultValue;
    }
  }

  /**
   * Builds a new list whose order follows the map's entrySet iteration order.
   */
  public static <T, E> List<Pair<T, E>> mapToPairs(Map<T,E> map) {
    List<Pair<T, E>> pairs = new ArrayList<>();
    for (Map.Entry<T, E> entry : map.entrySet()) {
      pairs.add(Pair.create(entry.getKey(), entry.getValue()));
    }

    return pairs;
  }

  /**
   * Returns null unless the item is an OfflineSourceItem restricted to offline. In that case it
   * reads the stored track states and keeps only the entries whose key is a StreamKey; the read
   * may throw IOException.
   */
  public static List<StreamKey> getStreamKeys(SourceItem sourceItem) throws IOException {
    List<StreamKey> streamKeyList = new ArrayList<>();
    if (!(sourceItem instanceof OfflineSourceItem)) {
      return null;
    }

    OfflineSourceItem offlineSourceItem = (OfflineSourceItem) sourceItem;
    if (!offlineSourceItem.getRestrictToOffline()) {
      return null;
    }

    TrackStateStore trackStateStore = new TrackStateStore(OfflineHelper.getTrackStateLocation(offlineSourceItem));
    List<TrackStateEntry> trackStateEntryList = java.util.Arrays.asList(trackStateStore.read(TrackStateSerializers.DEFAULT));
    for (TrackStateEntry trackStateEntry : trackStateEntryList) {
      if (trackStateEntry.getKey() instanceof StreamKey) {
        streamKeyList.add((StreamKey)trackStateEntry.getKey());
      }
    }

    return streamKeyList;
  }

  /**
   * Removes at most one occurrence of the character from each end. For example, trimChar("/a/b/",
   * '/') gives "a/b".
   */
  public static String trimChar(String url, char charToRemove) {
    int startIndex = 0;
    if( url.charAt(0) == charToRemove) {
      startIndex = 1;
    }
    if( url.charAt(url.length()-1) == charToRemove ){
      return url.substring(startIndex, url.length()-1);
    }

    return url.substring(startIndex);
  }

  public static DefaultTrackSelector.ParametersBuilder applySelectionOverride(DefaultTrackSelector.ParametersBuilder parametersBuilder, TrackGroupArray trackGroupArray, int rendererIndex, DefaultTrackSelector.SelectionOverride override) {
    // Clears the override if its group index is out of range, or if it has data 1 while there is at most one track group.
    if (override.groupIndex < 0 || override.groupIndex >= trackGroupArray.length || (override.data == 1 && trackGroupArray.length <= 1)) {
      parametersBuilder.clearSelectionOverride(rendererIndex, trackGroupArray);
    } else {
      parametersBuilder.setSelectionOverride(rendererIndex, trackGroupArray, override);
    }

    // Returns the same builder that was passed in, so calls can be chained.
    return parametersBuilder;
  }
  /**
   * Returns null for a null override or an out-of-range group index. Otherwise it returns a fresh
   * override for the same group, dropping the original track indices and other fields.
   */
  public static DefaultTrackSelector.SelectionOverride validateSelectionOverride(DefaultTrackSelector.SelectionOverride override,
                                                                                 TrackGroupArray trackGroupArray) {
    if (override == null) {
      return null;
    }
    if (override.groupIndex < 0 || override.groupIndex >= trackGroupArray.length) {
      return null;
    }
    return createSelectionOverride(override.groupIndex);
  }

  public static DefaultTrackSelector.SelectionOverride createSelectionOverride(int groupIndex) {
    return new DefaultTrackSelector.SelectionOverride(groupIndex, new int[0],
      2, 1);
  }

}

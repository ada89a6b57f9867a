/*
 * Static binding helpers that each take a TextView (or subclass) and a model object or value, and
 * write the formatted text for it: short player names, stat labels and values, game scores, event
 * dates and countdowns, and search-result labels with the match highlighted. Every method does
 * nothing when the view is null. Most write empty or null text when the model is null or a date
 * cannot be parsed, so a recycled view does not keep stale text. Date methods parse a source
 * string through DateHelper and reformat it. The countdown methods compare against the clock once,
 * at bind time, and do not refresh themselves. The only other state read is the current open app,
 * which picks the highlight colour.
 */
package com.lanmefen.grizzlies.utils.data_binding;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.TextHelper;
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.model.gcm_wordpress.YtItem;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.livestream.LivestreamEvent;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.ui.share.search.model.SEARCH_TYPE;
import com.lanmefen.grizzlies.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * BindingAdapters allow binding of xml tags
 * for custom attributes or functionality that
 * that does not come out of the box with Android
 *
 * This class is only for TextView or subclasses of TextView
 */
public class TextViewAdapters {

    /**
     * Builds "initial. last name" from the player's first and last name: first name "ja" and last
     * name "Morant" give "J. Morant". An empty first name leaves only ". Morant". Any exception
     * while reading the names clears the text to null.
     */
    public static void setPlayerShortFullName(TextView view, PlayerWithStats player){
        if (view != null){
            if (player == null){
                view.setText("");
            }
            else {
                try{
                    view.setText(String.format(Locale.US, "%s. %s",
                            TextUtils.isEmpty(player.getFn()) ? "" : Character.toUpperCase(player.getFn().charAt(0)),
                            TextUtils.isEmpty(player.getLn()) ? "" : player.getLn()));
                }
                catch (Exception e){
                    view.setText(null);
                }
            }
        }
    }

    /**
     * Header label for stat column pos, using the same indices as the value overload below: 0 is
     * points, 1 is rebounds and 2 is assists. Any other index blanks the text.
     */
    public static void setPointsWithName(TextView view, int pos){
        if (view != null){
            try {
                switch (pos){
                    case 0:
                        view.setText("POINTS");
                        break;
                    case 1:
                        view.setText("REBOUNDS");
                        break;
                    case 2:
                        view.setText("ASSIST");
                        break;
                    default:
                        view.setText("");
                        break;
                }
            } catch (Exception e){
                view.setText(null);
            }
        }
    }

    /**
     * Writes the player's stat for statsPos using the same index order as the label overload, so a
     * label and value bound with the same position match. Concatenating onto "" turns the value
     * into text, so 27 points shows "27". An unknown index leaves the string empty, and an
     * exception clears the text.
     */
    public static void setPointsWithName(TextView view, PlayerWithStats player, int statsPos){
        if (view != null){
            if (player == null){
                view.setText(null);
            }
            else {
                try{
                    String returnString = "";
                    switch (statsPos){
                        case 0:
                            returnString += player.getPts();
                            break;
                        case 1:
                            returnString += player.getReb();
                            break;
                        case 2:
                            returnString += player.getAst();
                            break;
                    }
                    view.setText(returnString);
                }
                catch (Exception e){
                    view.setText(null);
                }
            }
        }
    }

    /**
     * Writes a schedule cell. A game whose NBA id is the "EMPTY" marker shows blank. A final game
     * shows "W ", "L " or nothing, followed by the score in visitor-home order. Any other game
     * shows its short date, prefixed with "@ " when Memphis is the visitor.
     */
    public static void setHomeGameValue(TextView view, Game item){
        if(view != null){
            if (item == null){
                view.setText(null);
            }
            else {
                if (!item.getNbaId().equals("EMPTY")) {
                    boolean isMemphis = "mem".equalsIgnoreCase(item.getVisitorTeam());
                    // status "3" means the game is final
                    if ("3".equals(item.getStatus())) {
                        String startText;
                        // Takes the score of whichever side is Memphis. When Memphis is home this
                        // is the home score, and otherwise it is the visitor score. Both score
                        // strings are parsed as integers.
                        int grizzliesScore = Integer.valueOf("mem".equalsIgnoreCase(item.getHomeTeam()) ?
                                item.getHomeScore() :
                                item.getVisitorScore()
                        );

                        // Comparing against both scores works because one comparison is always
                        // against Memphis's own score and can never be true. For example, home
                        // Memphis 101 and visitor 95 gives 101 > 95, which produces "W 95-101". A
                        // 95-95 tie fails both tests and shows "95-95" with no prefix.
                        if (grizzliesScore > Integer.valueOf(item.getHomeScore()) || grizzliesScore > Integer.valueOf(item.getVisitorScore())) {
                            startText = "W ";
                        } else if (grizzliesScore < Integer.valueOf(item.getHomeScore()) || grizzliesScore < Integer.valueOf(item.getVisitorScore())) {
                            startText = "L ";
                        } else {
                            startText = "";
                        }

                        view.setText(String.format("%s%s-%s", startText, item.getVisitorScore(), item.getHomeScore()));
                    } else {
                        String preText;
                        if (isMemphis) {
                            preText = "@ ";
                        } else {
                            preText = "";
                        }

                        // A non-final game shows its date as "MMM dd", for example "Mar 05", or "@
                        // Mar 05" for an away game.
                        view.setText(preText + DateHelper.getDateWithFormat("MMM dd", item.getDateInMilliseconds()));
                    }
                }
                else{
                    view.setText("");
                }
            }
        }
    }

    public static void setEventDate(TextView view, VenueEvent event){
        if (view != null){
            // A start time of zero or less is treated as unset and shows blank rather than the
            // epoch date.
            if (event != null && event.getStartDateInMili() > 0){
                view.setText(DateHelper.getDateWithFormat("MMMM dd, yyyy h:mm a" , event.getStartDateInMili()));
            }
            else {
                view.setText("");
            }
        }
    }

    /**
     * Always blanks the text; the item's content is never read.
     */
    public static void setFedExHomeDate(TextView view, VenueMenuItem item){
        if (view != null){
            view.setText("");
        }
    }

    public static void setFedExShortDate(TextView view, VenueStory story){
        if (view != null){
            if (story == null){
                view.setText("");
                return;
            }
            // The publication date is parsed in the device's default time zone and shown as "MMM
            // dd, yyyy". A null calendar, which means the string did not match the pattern, gives
            // blank text.
            Calendar calendarFromString = DateHelper.calendarFromString(story.getStoryPublicationDate(), "yyyy-MM-dd hh:mm:ss.S", TimeZone.getDefault());
            if (calendarFromString == null){
                view.setText("");
            }
            else {
                view.setText(DateHelper.getDateWithFormat("MMM dd, yyyy", calendarFromString.getTimeInMillis()));
            }
        }
    }

    public static void setFedExShortDateGcm(TextView view, GCMWordpressArticleItem story){
        if (view != null){
            if (story == null){
                view.setText("");
                return;
            }
            // Reads the article date with an ISO-like "T" pattern that has no zone suffix, then
            // shortens it to "MMM dd, yyyy".
            Calendar calendarFromString = DateHelper.calendarFromString(story.getDate(), "yyyy-MM-dd'T'HH:mm:ss");
            if (calendarFromString == null){
                view.setText("");
            }
            else {
                view.setText(DateHelper.getDateWithFormat("MMM dd, yyyy", calendarFromString.getTimeInMillis()));
            }
        }
    }

    public static void setPodcastDate(TextView view, PodcastItem story){
        if (view != null){
            if (story == null){
                view.setText("");
                return;
            }
            // Parses the RSS pubDate with a pattern that covers the weekday, day, month, year and
            // time.
            Calendar calendarFromString = DateHelper.calendarFromString(story.getPubDate(), "EEE, dd MMM yyyy hh:mm:ss");
            if (calendarFromString == null){
                view.setText("");
            }
            else {
                view.setText(DateHelper.getDateWithFormat("MMM dd, yyyy", calendarFromString.getTimeInMillis()));
            }
        }
    }

    public static void setYoutubeDate(TextView view, YtItem story){
        if (view != null){
            if (story == null){
                view.setText("");
                return;
            }
            view.setText(DateHelper.getDateWithFormat("MMM dd, yyyy", story.getPublishedCalendar().getTimeInMillis()));
        }
    }

    /**
     * Countdown label for a venue event. The gap from now to the start decides the branch. Once
     * the event has started, the label is the in-progress string until the end time passes, and
     * then it goes blank. Before the start, whole hours and the remaining minutes show as HH:MM: 1
     * h 30 m 30 s away (5,430,000 ms) gives "01:30". Hours are not capped, so 30 hours shows
     * "30:00".
     */
    public static void setFedExHomeTime(TextView view, VenueEvent item){
        if (view != null){
            if (item != null){
                Calendar rightNow = Calendar.getInstance();
                long millis = item.getStartDateInMili() - rightNow.getTimeInMillis();
                // The start and end checks read the clock separately, and endMillis < 0 is strict,
                // so an event whose end equals the current millisecond still counts as in
                // progress.
                if ( millis <= 0){
                    long endMillis = item.getEndDateInMili() - rightNow.getTimeInMillis();
                    if (endMillis < 0){
                        view.setText("");
                    }
                    else {
                        view.setText(R.string.event_in_progress);
                    }
                }
                else {
                    long hours = TimeUnit.MILLISECONDS.toHours(millis);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));

                    // Under one minute, both units truncate to 0, and a fixed message replaces
                    // "00:00".
                    if (minutes == 0 && hours == 0){
                        view.setText("EVENTS STARTS IN LESS THAN MINUTE");
                    }
                    else {
                        view.setText(String.format(Locale.getDefault(), "EVENTS STARTS IN %02d:%02d", hours, minutes));
                    }
                }
            }
            else{
                view.setText("");
            }
        }
    }

    /**
     * Coaches get their position description formatted by TextHelper, while players show their
     * position string as is. Any other CardModel type, or null, leaves the current text unchanged.
     */
    public static void setPositionOnFrontCard(TextView view, CardModel model){
        if (view != null){
            if (model instanceof Coach){
                view.setText(TextHelper.positionFormat(((Coach)model).getPlayerPositionDescription()));
            }
            else if (model instanceof Player){
                view.setText(model.getPlayerPosition());
            }
        }
    }

    /**
     * Same split as the position adapter: coach names go through TextHelper.fullNameFormat, and
     * player names are shown raw. Any other type leaves the text unchanged.
     */
    public static void setNameOnFrontCard(TextView view, CardModel model){
        if (view != null){
            if (model instanceof Coach){
                view.setText(TextHelper.fullNameFormat(model.getFullName()));
            }
            else if (model instanceof Player){
                view.setText(model.getFullName());
            }
        }
    }

    /**
     * Shows one weekday, such as "Friday", when the event starts and ends on the same calendar
     * date. Otherwise it shows a range, such as "Friday - Sunday".
     */
    public static void setGCEventDay(TextView view, VenueEvent event){
        if (view != null){
            // Trimming both timestamps to "yyyy-MM-dd" reduces the same-day test to a plain string
            // comparison.
            String startDate = DateHelper.convertDateFromFormatToFormat(event.getEventStartDate(), "yyyy-MM-dd hh:mm:ss.S", "yyyy-MM-dd");
            String endDate = DateHelper.convertDateFromFormatToFormat(event.getEventEndDate(), "yyyy-MM-dd hh:mm:ss.S", "yyyy-MM-dd");
            // The same-day check uses the raw strings with no zone change. Both branches convert
            // from UTC to US Central before taking the weekday.
            if (startDate.equalsIgnoreCase(endDate)){
                view.setText(DateHelper.convertDateFromFormatToFormat(event.getEventStartDate(), "UTC", "yyyy-MM-dd HH:mm:ss.S", "CST6CDT", "EEEE"));
            }
            else {
                String text = String.format("%s - %s",
                        DateHelper.convertDateFromFormatToFormat(event.getEventStartDate(), "UTC", "yyyy-MM-dd HH:mm:ss.S", "CST6CDT", "EEEE"),
                        DateHelper.convertDateFromFormatToFormat(event.getEventEndDate(), "UTC", "yyyy-MM-dd HH:mm:ss.S", "CST6CDT","EEEE"));
                view.setText(text);
            }
        }
    }

    public static void setGCEventDate(TextView view, VenueEvent event){
        if (view != null){
            // Converts the UTC start timestamp to US Central and formats it as a 12-hour time
            // followed by the zone abbreviation from the "z" pattern letter.
            String output = DateHelper.convertDateFromFormatToFormat(event.getEventStartDate(), "UTC", "yyyy-MM-dd HH:mm:ss.S","CST6CDT","h:mm a z");
            view.setText(output);
        }
    }

    public static void setRank(TextView view, int rank){
        if (view != null){
            view.setText(Utils.ordinal(rank));
        }
    }

    public static void setFedexGalleryDate(TextView view, PhotoGallery gallery){
        if (view != null){
            // A null gallery, a null date or an empty date all show blank, so only non-empty
            // strings reach the converter.
            if (gallery == null || gallery.getEventDate() == null || gallery.getEventDate().length() <= 0){
                view.setText("");
            }
            else {
                // Reformats a long-month date into the "MMM dd, yyyy" style, so "March 5" becomes
                // "Mar 05" with a zero-padded day.
                String date = DateHelper.convertDateFromFormatToFormat(gallery.getEventDate(), "MMMM d, yyyy", "MMM dd, yyyy");
                view.setText(date);
            }
        }
    }

    /**
     * Same countdown logic as setFedExHomeTime, applied to livestream start and end times, with
     * its own in-progress string and "Begins in" wording.
     */
    public static void setGrindCityMediaHomeTime(TextView view, LivestreamEvent item){
        if(view != null){
            if (item != null){
                Calendar rightNow = Calendar.getInstance();
                long millis = item.getStartDateMili() - rightNow.getTimeInMillis();
                if ( millis <= 0){
                    long endMillis = item.getEndDateMili() - rightNow.getTimeInMillis();
                    if (endMillis < 0){
                        view.setText("");
                    }
                    else {
                        view.setText(R.string.livestream_event_in_progress);
                    }
                }
                else {
                    long hours = TimeUnit.MILLISECONDS.toHours(millis);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));

                    if (minutes == 0 && hours == 0){
                        // Shown when both the hours and the leftover minutes truncate to 0,
                        // meaning less than one minute remains.
                        view.setText("Begins in soon");
                    }
                    else {
                        view.setText(String.format(Locale.getDefault(), "Begins in %02d:%02d", hours, minutes));
                    }
                }
            }
            else{
                view.setText("");
            }
        }
    }

    /**
     * Formats an inbox timestamp that may arrive in either of two layouts. An empty string blanks
     * the text immediately.
     */
    public static void setInboxTime(TextView textView, String date){
        if (textView != null){
            if (TextUtils.isEmpty(date)){
                textView.setText("");
                return;
            }
            try {
                // The full timestamp pattern is tried first. Only when it yields null is the
                // slash-separated US layout tried. If both fail, the text goes blank.
                Calendar c = DateHelper.calendarFromString(date, "yyyy-MM-dd HH:mm:ss.S");
                if (c == null){
                    c = DateHelper.calendarFromString(date, "MM/dd/yyyy HH:mm:ss");

                }
                if (c == null){
                    textView.setText("");
                }
                else {
                    // English locale keeps the AM/PM marker in English. The date and the 12-hour
                    // time are separated by four spaces.
                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy    hh:mm a", Locale.ENGLISH);
                    textView.setText(formatter.format(c.getTime()));
                }
            } catch (Exception e) {
                // Any exception during parsing or formatting gives blank text instead of
                // propagating.
                textView.setText("");
            }
        }
    }


    /**
     * The NONE type hides the label entirely with GONE, so it takes no layout space. Every other
     * type makes the view visible again, which is needed for recycled views, and shows the type's
     * value.
     */
    public static void setSearchTypeName(TextView textView, SEARCH_TYPE searchType){
        if (textView != null){
            if (searchType == SEARCH_TYPE.NONE){
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
            else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(searchType.value);
            }
        }
    }

    /**
     * Shows string with the first case-insensitive occurrence of searchString coloured. An empty
     * string hides the view. An empty search term shows the text plain. For example, "Grizzlies
     * Roster" searched with "ros" matches at index 10, so characters 10 to 12 are coloured.
     */
    public static void setSearchTypeName(TextView textView, String string, String searchString){
        if (textView != null){
            if (TextUtils.isEmpty(string)){
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
            else {
                if (TextUtils.isEmpty(searchString)){
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(string);
                }
                else {
                    int startPosition = string.toLowerCase().indexOf(searchString.toLowerCase());
                    int color;
                    // The highlight colour depends on which app is currently open: blue for the
                    // Grizzlies app, light purple for the FedEx Forum app, and gold for any other
                    // value.
                    if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.GRIZZLIES_APP){
                        color = ContextCompat.getColor(textView.getContext(), R.color.blue);
                    }
                    else if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.FEDEX_FORUM_APP){
                        color = ContextCompat.getColor(textView.getContext(), R.color.light_purple);
                    }
                    else {
                        color = ContextCompat.getColor(textView.getContext(), R.color.grind_city_gold);
                    }

                    SpannableString wordToSpan = new SpannableString(string);
                    // indexOf returns -1 when there is no match. The span is skipped in that case,
                    // so the text is still shown, just without any highlight.
                    if (startPosition >= 0){
                        wordToSpan.setSpan(new ForegroundColorSpan(color), startPosition, startPosition + searchString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textView.setVisibility(View.VISIBLE);
                    textView.setText(wordToSpan);

                }
            }
        }
    }

}

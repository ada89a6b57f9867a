/*
 * Holds app-wide in-memory state as public static fields: login status and identity, home buttons
 * and carousel, and cached API results for the schedule, venue events, media, roster, stats and
 * Grind City content. Screens read and write the fields directly. The is...Loaded helpers treat a
 * non-null field as loaded, so an empty list counts as loaded and null means never loaded.
 * clearCache resets only the login state and the home buttons. WordPress users are private and are
 * reached through saveUser and getUserId, which are synchronized on the class.
 */
package com.lanmefen.grizzlies.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alnovex.emvenue.model.EmVenueSubMenuList;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.PlayerStats;
import com.lanmefen.grizzlies.model.Standing;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.gcm_wordpress.user.User;
import com.lanmefen.grizzlies.model.livestream.LivestreamEvent;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.user.UserInfo;
import com.lanmefen.grizzlies.model.venue.VenueEventCategory;
import com.lanmefen.grizzlies.model.venue.VenueEventResponse;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.model.youtube.YoutubeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataCache {

    /*----------------------------
     START GLOBAL FIELDS
    ----------------------------*/
    // Keeps track of the logged in user
    public static boolean isUserLoggedIn = false;
    /**
     * Starts as a fresh object rather than null, and clearCache swaps in another fresh one, so
     * readers need no null check.
     */
    public static IdentityUserObjectLocal identityUserObjectLocal = new IdentityUserObjectLocal();

    // 365 home buttons
    public static ArrayList<EmVenueSubMenuList> home365Buttons = null;
    public static ArrayList<VenueMenuItem> grizzliesHomeHeroCarouselNonGameDay = null;

    // Api hit caches
    public static ArrayList<Game> grizzliesSchedule = null;
    /**
     * clearCache does not reset this map, so game details outlive a cache clear.
     */
    public static Map<String, GameDetails> grizzliesGamesDetails = new ArrayMap<>();
    public static VenueEventResponse fedExHomeEvents = null;
    public static VenueEventResponse fedExCalendarEvents = null;
    public static VenueEventCategory.VenueEventCategoryList fedExCategoryList = null;
    public static ArrayList<VenueStory> fedExNewsArticleList = null;
    public static ArrayList<FedexGalleryResponse.PhotoObject> fedExPhotoGalleries = null;
    public static ArrayList<Media> newsList = null;
    public static ArrayList<Gallery> photoList = null;
    public static ArrayList<Media> videoList = null;
    public static ArrayList<Social> socialList = null;

    // Roster caches
    public static List<Player> playerList = null;
    public static List<Coach> coachList = null;
    public static List<Talent> talentList = null;

    // User tag to their last name (key: last name, value: custom tag)
    public static Map<String, String> talentsTag = null;

    public static List<PodcastItem> podCastList;

    public static TeamStatsMap statsMap;
    public static TeamStatsMap advancedStatsMap;
    public static List<Standing> standings;
    public static Leaders leaders;
    public static List<PlayerStats> playerStats;

    public static List<LivestreamEvent> grindCityEvents;
    public static List<GCMWordpressArticleItem> grindCityNews;
    public static List<YoutubeItem> grindCityVideos;

    /**
     * A boxed Boolean, so null is a third state apart from true and false; unboxing it into a
     * boolean while it is null throws NullPointerException.
     */
    public static Boolean hideGameSlider = null;

    public static UserInfo userInfo;

    /*----------------------------
     BEGIN LOCAL FIELDS
    ----------------------------*/
    // Used to store user info from wordpress API
    private static User.UserList mWordPressUsers;


    /*----------------------------
     BEGIN GLOBAL METHODS
     ----------------------------*/


    /**
     * Check if the DataCache has saved values for the home buttons
     * @return whether the values are cached
     */
    public static boolean hasHomeButtonCached() {
        // A null list and an empty list both count as not cached, so an empty result takes the
        // same path as no load at all.
        if (DataCache.home365Buttons != null && DataCache.home365Buttons.size() > 0) {
            return true;
        }
        return false;
    }

    public static void clearCache() {
        isUserLoggedIn = false;
        // The object is replaced rather than emptied, so any reference held elsewhere keeps the
        // old data.
        identityUserObjectLocal = new IdentityUserObjectLocal();
        home365Buttons = null;
    }

    /*-----
     Method to determine if Wordpress users are cached
     -----*/
    public static boolean hasUsersCached() {
        if (mWordPressUsers == null || mWordPressUsers.isEmpty()) {
            return false;
        }

        return true;
    }

    /*-----
     Method to add to static list of wordpress users
     -----*/
    public static synchronized boolean saveUser(User.UserList users) {
        // The list is stored even when it is null or empty, so passing null clears the cached
        // users; the return value only reports whether usable users were given.
        mWordPressUsers = users;

        if (users == null || users.isEmpty()) {
            return false;
        }

        return true;
    }

    /*----------
    Method to get user's id
    ------------*/
    public static synchronized int getUserId(String name) {
        // -1 is the not-found result; it is returned when no users are cached or when the name is
        // null or empty.
        if (mWordPressUsers == null || mWordPressUsers.isEmpty() || TextUtils.isEmpty(name)) {
            return -1;
        }

        // Matching is a case-sensitive substring test on each user's name, and the first match in
        // list order wins; for example, "Smith" matches a user named "John Smith".
        for (User each : mWordPressUsers) {
            if (!each.isEmpty() && each.getName().contains(name)) {
                return each.getId();
            }
        }

        return -1;
    }

    /**
     * True only once all four media lists are non-null; an empty list still counts as loaded.
     */
    public static boolean isMediaAllLoaded() {
        return photoList != null && newsList != null && socialList != null && videoList != null;
    }

    public static boolean isPlayerAndCoachLoaded() {
        return playerList != null && coachList != null;
    }

    public static boolean isTeamStatsLoaded() {
        return statsMap != null && advancedStatsMap != null;
    }

    public static boolean isPlayerStatsLoaded() {
        return leaders != null && playerStats != null;
    }

    public static boolean hasUsersTagsCached() {
        if (talentsTag == null || talentsTag.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Looks up an exact last name, and returns null both when no tag map is cached and when the
     * name has no entry.
     */
    public static String getUserTag(String lastName) {
        if (talentsTag != null) {
            return talentsTag.get(lastName);
        }

        return null;
    }
}

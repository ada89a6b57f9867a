/*
 * Wraps analytics event logging behind a lazily created shared instance. getInstance builds a
 * TrackerUtil whose constructor gets a FirebaseAnalytics object from the application context.
 * Callers then pass a category, an action, a label and optionally a screen reference to logEvent.
 * Each logEvent call packs those strings into a new LogEvent and hands it to
 * VzAnalyticsManager.logEvent, so that path does not read the Firebase field. The nested CATEGORY,
 * ACTION and LABEL classes hold string constants whose values are what reach the event, so editing
 * a value changes what gets reported.
 */
package com.lanmefen.grizzlies.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrackerUtil {

    /**
     * Shared instance returned by getInstance; it stays null until the first call.
     */
    private static TrackerUtil instance = null;
    /**
     * Set only in the constructor, and only when a non-null context was given. getInstance treats
     * null here as a reason to build a new instance.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Rebuilds the shared instance when none exists or when the existing one has no
     * FirebaseAnalytics. For example, a first call getInstance(null) leaves the field null, so a
     * later getInstance(context) replaces that object with one that has the field set. Every call
     * made while the field is still null creates a fresh object.
     */
    public static TrackerUtil getInstance(Context context) {
        if (instance == null || instance.mFirebaseAnalytics == null) {
            instance = new TrackerUtil(context);
        }
        return instance;
    }

    /**
     * Public, so callers can also create separate instances that getInstance never sees.
     */
    public TrackerUtil(Context context) {
        // In a newly constructed object the field is always null at this point, so in practice
        // only the context check decides. A null context leaves the field null.
        if (mFirebaseAnalytics == null && context != null) {
            // The application context is passed so the analytics object does not keep a reference
            // to whatever shorter-lived context the caller handed in.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
    }

    /**
     * Builds a three-part event with no screen reference. The parameter names mirror the nested
     * constant classes. Strings are passed through without checks, so null or empty values reach
     * LogEvent exactly as given.
     */
    public void logEvent(final String CATEGORY, final String ACTION, final String LABEL) {

        // A new LogEvent is built per call, so no event state is shared between calls.
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(CATEGORY);
        // ACTION is stored as the event type and LABEL as the event value, not in fields named
        // after them.
        logEvent.setEventType(ACTION);
        logEvent.setEventValue(LABEL);

        // Static call; it does not go through this instance's FirebaseAnalytics field.
        VzAnalyticsManager.logEvent(logEvent);
    }

    /**
     * Same as the three-argument overload, plus a screen reference set on the event. The two
     * bodies are otherwise identical, so any change to how events are built has to be made in
     * both.
     */
    public void logEvent(final String CATEGORY, final String ACTION, final String LABEL, final String SCREEN_REFERENCE) {

        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(CATEGORY);
        logEvent.setEventType(ACTION);
        logEvent.setEventValue(LABEL);
        logEvent.setScreenReference(SCREEN_REFERENCE);

        VzAnalyticsManager.logEvent(logEvent);
    }

    /**
     * Category names, passed as the first logEvent argument and stored as the event category.
     */
    public static final class CATEGORY {
        /**
         * SOURCE retention means the compiler drops this annotation, so it is not visible at run
         * time through reflection.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CATEGORY_NAMES {
        }

        /**
         * Values are plain display-style strings with spaces; they are sent exactly as written,
         * including case.
         */
        public static final String BOTTOM_NAV = "Bottom Nav";
        public static final String TALENT = "Talent";
        public static final String TAB_MENU = "Tab Menu";
        public static final String SCHEDULE = "Schedule";
        /**
         * Holds the same string as TAB_MENU, so events logged under either constant carry an
         * identical category.
         */
        public static final String EVENT_DAY_BANNER = "Tab Menu";
        public static final String GAMEDAY_UTILITIES = "GameDay Utilities";
        public static final String CALENDAR = "Calendar";
        public static final String ROSTER = "Roster";
        public static final String SIGN_IN = "Sign In";
        public static final String SIGN_UP = "Sign Up";
        public static final String ME_PROFILE = "Me Profile";
        public static final String ME_MY_INFO = "Me MyInfo";
        public static final String GAMEDAY_BANNER = "GameDay Banner";
        public static final String EVENTS = "Events";
        public static final String CONTENT = "Content";
        public static final String ARENA = "Arena";
        public static final String MORE = "More";
        /**
         * Only the string value reaches the event, so renaming this constant changes source
         * references but not the reported data.
         */
        public static final String EXPERIRNCE = "Experience";
        public static final String MORE_SETTINGS = "More Settings";
        public static final String NOTIFICATIONS = "Notifications";
        public static final String GOOGLE_AD = "Google Ad";
        public static final String ROSTER_TAB_MENU = "Roster Tab Menu";
        public static final String CONTENT_BLOCK = "Content Block";
        public static final String PLAYER_STATS = "Player Stats";
        public static final String PLAYER_STATS_TABLE = "Player Stats Table";
        public static final String TEAM_STANDINGS = "Team Standings";
        public static final String TEAM_STATS = "Team Stats";
        /**
         * Holds the same value as CONTENT_BLOCK, so these events share that category.
         * LABEL.FLOATING_TICKET_BUG holds a distinct string.
         */
        public static final String FLOATING_TICKET_BUG = "Content Block";
    }

    /**
     * Action names, passed as the second argument and stored as the event type. Most values follow
     * a Word_Word_Clicked pattern, but some use spaces, a hyphen or a slash. Values are compared
     * as exact, case-sensitive strings, so reports must match them verbatim.
     */
    public static final class ACTION {
        public static final String HOME_BUTTON_CLICKED = "Home_Button_Clicked";
        public static final String TUNEIN_BUTTON_CLICKED = "TuneIn_Button_Clicked";
        public static final String ME_BUTTON_CLICKED = "Me_Button_Clicked";
        public static final String MORE_BUTTON_CLICKED = "More_Button_Clicked";
        public static final String TEAM_BUTTON_CLICKED = "Team_Button_Clicked";
        public static final String SCHEDULE_BUTTON_CLICKED = "Schedule_Button_Clicked";
        public static final String TALENT_BUTTON_CLICKED = "Talent_Button_Clicked";
        /**
         * Ends in lowercase clicked, unlike most of its neighbours; the value is sent as written.
         */
        public static final String CALENDAR_BUTTON_CLICKED = "Calendar_Button_clicked";
        public static final String ARENA_BUTTON_CLICKED = "Arena_Button_Clicked";
        public static final String LIVE_SHOW_CLICKED = "Live_Show_Clicked";
        public static final String PREVIEW_BUTTON_CLICKED = "Preview_Button_Clicked";
        public static final String FULL_STATS_BUTTON_CLICKED = "Full_Stats_Button_Clicked";
        public static final String CALENDAR_TOOGLE_CLICKED = "Calendar_Toggle_Clicked";
        public static final String ENEWS_CLICKED = "eNews_Clicked";
        /**
         * The value mixes underscores with a hyphen; queries on this event type must use this
         * exact string.
         */
        public static final String ADD_TO_CALENDAR_CLICKED = "Add_To-Calendar_Clicked";
        public static final String BUY_TICKETS_CLICKED = "Buy_Tickets_Clicked";
        /**
         * Plain phrase with spaces rather than the underscore pattern used by most actions.
         */
        public static final String GO_TO_MY_TICKETS = "Go to My Tickets";
        public static final String VIDEO_TAB_CLICKED = "Video_Tab_Clicked";
        public static final String SOCIAL_TAB_CLICKED = "Social_Tab_Clicked";
        public static final String VIDEO_BLOCK_CLICKED = "Video_Block_Clicked";
        public static final String SOCIAL_BLOCK_CLICKED = "Social_Block_Clicked";
        public static final String ARTICLE_TEXT_SIZE_CLICKED = "Article_Text_Size_Clicked";
        public static final String SEARCH_ICON_CLICKED = "search_Icon_Clicked";
        /**
         * This value and the next both mix underscores and spaces within one string.
         */
        public static final String SWIPE_LEFT_OR_RIGTH = "Swipe Left or Right";
        public static final String SWIPE_MONTHS_LEFT_OR_RIGTHS = "Swipe_Months_Left or Right";
        public static final String TODAY_TAB_CLICKED = "Today_Tab_Clicked";
        public static final String EVENTS_TAB_CLICKED = "Events_Tab_Clicked";
        public static final String ARTICLES_TAB_CLICKED = "Articles_Tab_Clicked";
        public static final String EVENT_CLICKED = "Event_Clicked";
        public static final String CALENDAR_VIEW_GAME_SELECTOR_CLICKED = "Calendar_View_Game_Selector_Clicked";
        public static final String CALENDAR_VIEW_EVENT_SELECTOR_CLICKED = "Calendar_View_Event_Selector_Clicked";
        public static final String CALENDAR_VIEW_TUNEIN_CLICKED = "Calendar_View_TuneIN_Clicked";
        public static final String LISTVIEW_TUNEIN_CLICKED = "ListView_TuneIN_Clicked";
        public static final String CALENDAR_VIEW_BUYTICKETS_CLICKED = "Calendar_View_BuyTickets_Clicked";
        public static final String LISTVIEW_BUYTICKETS_CLICKED = "ListView_BuyTickets_Clicked";
        public static final String LISTVIEW_FILTER_CLICKED = "ListView_Filter_Clicked";
        public static final String LISTVIEW_RECAP_CLICKED = "ListView_Recap_Clicked";
        /**
         * The sign-in actions here are phrases with spaces, and SIGN_UP shares its value with
         * CATEGORY.SIGN_UP and LABEL.SIGN_UP.
         */
        public static final String CONTINUE_WITHOUT_SIGNING_IN = "Continue without Signing In";
        public static final String SIGN_UP = "Sign Up";
        public static final String SIGN_IN_WITH_FACEBOOK = "Sign in with Facebook";
        public static final String FACEBOOK_CLICKED = "Facebook_Clicked";
        public static final String TWITTER_CLICKED = "Twitter_Clicked";
        public static final String INSTAGRAM_CLICKED = "Instagram_Clicked";
        public static final String WATCH_ICON_CLICKED = "Watch_Icon_Clicked";
        public static final String LISTEN_ICON_CLICKED = "Listen_Icon_Clicked";
        public static final String CUSTOMIZE_ICON_CLICKED = "Customize_Icon_Clicked";
        public static final String GAME_LEADER_TOGGLE = "GameDetails Leader Toggle";
        public static final String TEAM_LEADER_TOOGLE = "Team_Leader_Toggle";
        public static final String TEAM_STANDINGS_TOGGLE_CLICKED = "Team_Standings_Toggle_Clicked";
        public static final String FEATURED_IMAGE_CLICKED = "Featured_Image_Clicked";
        public static final String PODCAST_TAB_CLICKED = "Podcast_Tab_Clicked";
        public static final String PODCAST_PLAY_CLICKED = "Podcast_Play_Clicked";
        public static final String PODCAST_INFO_ICON_CLICKED = "Podcast_Info_Icon_Clicked";
        public static final String ROSTER_TAB_CLICKED = "Roster_Tab_Clicked";
        public static final String ROSTER_TAB_TOGGLE_CLICKED = "Roster_Tab_Toggle_Clicked";
        public static final String COACH_PROFILE_CLICKED = "Coach_Profile_Clicked";
        public static final String COACH_TWITTER_ICON_CLICKED = "Coach_Twitter_Icon_Clicked";
        public static final String COACH_INSTAGRAM_ICON_CLICKED = "Coach_Instagram_Icon_Clicked";
        public static final String COACH_STATS_ICON_CLICKED = "Coach_Stats_Icon_Clicked";
        public static final String COACH_SPOTIFY_ICON_CLICKED = "Coach_Spotify_Icon_Clicked";
        public static final String COACH_SHARED_ICON_CLICKED = "Coach_Shared_Icon_Clicked";
        public static final String PLAYER_PROFILE_CLICKED = "Player_Profile_Clicked";
        public static final String PLAYER_TWITTER_ICON_CLICKED = "Player_Twitter_Icon_Clicked";
        public static final String PLAYER_STATS_ICON_CLICKED = "Player_Stats_Icon_Clicked";
        public static final String PLAYER_SHARED_ICON_CLICKED = "Player_Shared_Icon_Clicked";
        public static final String PLAYER_INSTAGRAM_CLICKED = "Player_Instagram_Icon_Clicked";
        public static final String PLAYER_SPOTIFY_ICON_CLICKED = "Player_Spotify_Icon_Clicked";
        public static final String PLAYER_TAB_CLICKED = "Player_Tab_Clicked";
        public static final String CONTENT_BLOCK_CLICKED = "Content_Block_Clicked";
        public static final String PLAYER_CONTENT_BLOCK_CLICKED = "Player_Content_Block_Clicked";
        public static final String SHARE_ICON_CLICKED = "Share_Icon_Clicked";
        public static final String TALENT_PROFILE_CLICKED = "Talent_Profile_Clicked";
        public static final String TALENT_INSTAGRAM_CLICKED = "Talent_Instagram_Icon_Clicked";
        public static final String TALENT_TWITTER_CLICKED = "Talent_Twitter_Icon_Clicked";
        public static final String TALENT_SHARED_ICON_CLICKED = "Talent_Shared_Icon_Clicked";
        public static final String TALENT_INFO_ICON_CLICKED = "Talent_Info_Icon_Clicked";
        public static final String TALENT_TAB_CLICKED = "Talent_Tab_Clicked";
        public static final String TALENT_CONTENT_BLOCK_CLICKED = "Talent_Content_Block_Clicked";
        public static final String FEATURED_EVENT_CLICKED = "Featured_Event_Clicked";
        public static final String MEMBER_LOGIN = "Member Login";
        public static final String LOGOUT_LOGIN_BUTTON_CLICKED = "Logout/Login_Button_Clicked";
        public static final String PHOTO_BLOCK_CLICKED = "Photo_Block_Clicked";
        public static final String PERSONALIZED_VIEW_CLICKED = "Personalized_View_Clicked";
        public static final String PHOTO_TAB_CLICKED = "Photo_Tab_Clicked";
        public static final String EXPERIENCE_SWITCH_CLICKED = "Experience_Switch_Clicked";
        public static final String PHOTO_THUMBNAIL_CLICKED = "Photo_thumbnail_Clicked";
        public static final String ARENA_UTILITY_CLICKED = "Arena_Utility_Clicked";
        public static final String GAMEDAY_UTILITY_CLICKED = "GameDay_Utility_Clicked";
        public static final String NEWS_TAB_CLICKED = "News_Tab_Clicked";
        public static final String TEAMS_STATS_RECAP_CLICKED = "Team_Stats_Recap_clicked";
        public static final String FEF_AB_CLICKED = "FEF_AB_Clicked";
        public static final String ME_AB_CLICKED = "Me_AB_Clicked";
        public static final String ME_INBOX_CLICKED = "Me_inbox_Clicked";
        public static final String ME_LOGIN_SIGNUP_CLICKED = "Me_login_signup_Clicked";
        public static final String ME_PROFILE_IMAGE_CLICKED = "Me_Profile_Image_Clicked";
        /**
         * GAME_IC_CLICKED and GAME_ICON_CLICKED hold the same value, so either constant produces
         * an identical event type.
         */
        public static final String GAME_IC_CLICKED = "Game_Icon_Clicked";
        public static final String GAME_ICON_CLICKED = "Game_Icon_Clicked";
        public static final String ME_UTILITY_CLICKED = "Me_Utility_Clicked";
        public static final String UPDATE_MYINFO_FIELDS = "Update_MyInfo_fields";
        public static final String TUTORIAL_SELECT_TOGGLED_CLICKED = "Tutorial_Select_Toggled_Clicked";
        public static final String LOGOUT_CONFIRMATION = "Logout_Confirmation";
        /**
         * The value has a space after Sign_, and it is sent exactly as written.
         */
        public static final String ME_SIGN_IN_CLICKED = "Me_Sign_ In_Clicked";
        public static final String GO_TO_PRIVACY_POLICY = "Go to Privacy Policy";
        public static final String GO_TO_TERMS_OF_SERVICE = "Go To Terms of Service";
        public static final String MORE_OPTION_CLICKED = "More_Option_Clicked";
        public static final String NOTIFICATION_TOGGLE_CLICKED = "Notification_Toggle_Clicked";
        public static final String MORE_SETTINGS_OPTION_CLICKED = "More_Settings_Option_Clicked";
        public static final String GRIZ_AB_CLICKED = "Griz_AB_Clicked";
        public static final String GCM_AB_CLICKED = "GCM_AB_Clicked";
        public static final String GRIZ_UTILITY_AB_CLICKED = "Griz_Utility_AB_Clicked";
        public static final String HYPERLINK_ICON_CLICKED = "Hyperlink_Icon_Clicked";
        public static final String FLOATING_OPTION_CLICKED = "Floating_Option_Clicked";
        public static final String FLOATING_TICKET_BUG_CLICKED = "Floating_Ticket_Bug_Clicked";
        public static final String GOOGLE_AD_CLICKED = "Google_Ad_Clicked";
        public static final String ME_INBOX_ITEM_CLICKED = "Me_inbox_item_Clicked";
        public static final String ME_INBOX_ITEM_DELETED = "Me_inbox_item_Deleted";
        /**
         * Mixes underscores with spaces in the value, like the other swipe actions.
         */
        public static final String SWIPE_STATS_TABLE_LEFT_OR_RIGHT = "Swipe_Stats_Table_Left or Right";
    }

    /**
     * Label values, passed as the third argument and stored as the event value.
     */
    public static final class LABEL {
        public static final String ANONYMOUS = "Anonymous";
        public static final String CALENDAR = "Calendar";
        public static final String HOME = "Home";
        public static final String MORE = "More";
        public static final String TEAM = "Team";
        public static final String SCHEDULE = "Schedule";
        public static final String TALENT = "Talent";
        public static final String ARENA = "Arena";
        public static final String ME = "Me";
        public static final String MY_TICKETS = "My Tickets";
        public static final String LOGIN = "Login";
        public static final String SIGN_UP = "Sign Up";
        public static final String FACEBOOK = "Facebook";
        public static final String INBOX = "Inbox";
        public static final String LOG_IN_OR_LOG_OUT = "Log in or Log Out";
        /**
         * The value contains two spaces after the dash; any matching report filter must use it
         * verbatim.
         */
        public static final String PROFILE_SCREEN_IMAGE_EDITED = "Profile Screen -  Image Edited";
        public static final String PRIVACY_POLICY = "Privacy Policy";
        public static final String TERMS_OF_SERVICE = "Terms of Service";
        public static final String FLOATING_TICKET_BUG = "Floating Ticket Bug";
        /**
         * The three EX_ labels hold values that are unrelated in spelling to their constant names.
         * Reports show the string on the right, not the EX_ suffix.
         */
        public static final String EX_GRIZZ = "Riverside Bears";
        public static final String EX_FEDEX = "Harbor Arena";
        public static final String EX_GCM = "Rivertown Media";

    }
}

package com.lanmefen.grizzlies;

/**
 * Build settings of the app: the platform application id, the team and venue ids, and the ids of
 * the venue menus each screen loads. They address the local servers' data.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.lanmefen.grizzlies";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    public static final String APP_ID = "101";
    public static final String GRIZZLIES_VENUE_ID = "201";
    public static final String FED_EX_VENUE_ID = "202";
    public static final int TEAM_ID = 1610612763;
    public static final String SPORT_TEAM_ID = "29";
    public static final String SPORT_TEAM_ID_FEDEX = "30";

    public static final int GRIZZLIES_MORE_MENU_ID = 301;
    public static final int FEDEX_MORE_MENU_ID = 302;
    public static final int GRIND_CITY_MORE_MENU_ID = 303;
    public static final int HOME365_FLOATING_BUTTON = 311;
    public static final int FEDEX_FLOATING_BUTTON = 312;
    public static final int HOME365_HERO = 313;
    public static final int HOME_GAMEDAY = 314;
    public static final int FED_EX_HOME365_HERO = 315;
    public static final int GRIND_CITY_HOME_HERO = 316;
    public static final int FEDEX_ARENA = 317;
    public static final int FEDEX_HOME_EVENT_DAY = 318;
    public static final int SPONSOR_GRIZZLIES_MENU_ID = 321;
    public static final int SPONSOR_FEDEX_MENU_ID = 322;
    public static final int SPONSOR_GRINDCITY_MENU_ID = 323;
    public static final int ME_MENU_ID = 331;
    public static final int ME_ANONYMOUS = 332;
    public static final int LISTEN_LIVE = 333;
    public static final int GCM_EVENTS = 334;
    public static final int GRIZZLIES_AD_POPUP_MENU_ID = 341;
    public static final int FEF_AD_POPUP_MENU_ID = 342;
    public static final int GCM_AD_POPUP_MENU_ID = 343;
    public static final int GAME_BANNER_DISABLE_MENU_ID = 351;
    public static final int MEMPHIS_CONTROL_SCHEDULE_SLIDER = 352;
    public static final Integer ADBANNER_MENU_FEDEX_ID = 361;
    public static final Integer ADBANNER_MENU_GCM_ID = 362;
}

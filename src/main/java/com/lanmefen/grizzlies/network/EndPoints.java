/*
 * Holds the URL constants the request classes build their addresses from. Private base hosts are
 * joined with paths, and some constants embed team and app identifiers from BuildConfig, fixed for
 * each build. Many are String.format templates, or prefixes that callers complete. Templates with
 * %d need integer arguments, %s accepts any value, and numbered forms such as %1$d pick their
 * arguments by position.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.BuildConfig;

public class EndPoints {

    /**
     * Used only to build STORIES_BASE_URL; it has no trailing slash, so each appended path starts
     * with one.
     */
    private static final String VENUE_BASE_URL = "https://platform.provider.example/VenueFwk";

    private static final String STORIES_BASE_URL = VENUE_BASE_URL + "/story/YOUR_APP_KEY";

    /**
     * Base for the venue event, story and category addresses below; it ends with a slash.
     */
    private static final String VENUE_FWK_BASE_URL = "https://fwk.provider.example/VenueFwk/";

    /**
     * Profile service base; the roster, coach and talent lists add a sportsTeamId query from
     * BuildConfig.SPORT_TEAM_ID.
     */
    private static final String SPORTS_PROFILE_BASE_URL = "http://sportsfwk.provider.example:8080/SportsFwk_Profile/v2";

    private static final String SPORTS_BASE_URL = "http://sportsfwk.provider.example:8080/SportsFwk";

    private static final String NBA_API_BASE_URL = "https://api.nba.net/2/grizzlies";

    private static final String WALLS_API_BASE_URL = "https://walls.io";

    private static final String NBA_STATS_URL = "https://stats.provider.example/api/v2";

    /**
     * Relative path with no host; a caller must join it to a base URL.
     */
    public static final String CHANGE_PIN = "/updatepin";

    /**
     * Prefix; the caller appends a story identifier after the trailing slash.
     */
    public static final String VENUE_STORY_DETAIL_API = VENUE_FWK_BASE_URL + "/story/YOUR_APP_KEY/";

    public static final String TEAM_STATS_URL = SPORTS_BASE_URL + "/stats/teams/" + BuildConfig.SPORT_TEAM_ID;

    /**
     * Package-private, like TEAM_COACHES_URL and TEAM_STANDINGS_URL, so only classes in this
     * package can read it; CoachListRequest uses the coach list address.
     */
    static final String TEAM_ROSTER_URL = SPORTS_PROFILE_BASE_URL + "/playerList?sportsTeamId=" +
            BuildConfig.SPORT_TEAM_ID;

    static final String TEAM_COACHES_URL = SPORTS_PROFILE_BASE_URL + "/coachList?sportsTeamId=" +
            BuildConfig.SPORT_TEAM_ID;

    public static final String MEDIA_ALL = NBA_API_BASE_URL + "/video,article,gallery/";

    /**
     * Takes an access token (%s), a page size (%d) and a cursor (%s) to page backward; for example
     * t, 20, c gives access_token=t&limit=20&before=c. MEDIA_SOCIAL_AFTER takes the same arguments
     * but pages forward with after.
     */
    public static final String MEDIA_SOCIAL = "https://walls.io/api/posts.json?access_token=%s&limit=%d&before=%s";

    public static final String MEDIA_SOCIAL_AFTER = WALLS_API_BASE_URL + "/api/posts.json?access_token=%s&limit=%d&after=%s";

    /**
     * The two %d values are count then offset, so 10 and 20 give count=10&offset=20; MEDIA_PHOTOS
     * and MEDIA_VIDEOS use the same order.
     */
    public static final String MEDIA_NEWS = NBA_API_BASE_URL + "/article/?count=%d&offset=%d";

    public static final String MEDIA_PHOTOS = NBA_API_BASE_URL + "/gallery/?count=%d&offset=%d";

    public static final String MEDIA_VIDEOS = NBA_API_BASE_URL + "/video/?count=%d&offset=%d";

    /**
     * Positional %1$d and %2$d must both be integers; passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String FEDEX_EVENTS_API = VENUE_FWK_BASE_URL + "/v2/EventList/%1$d/%2$d";

    public static final String WEATHER_API = SPORTS_BASE_URL + "/weather/team/8";

    /**
     * The %s is the account identifier placed in the path.
     */
    public static final String LIVESTREAM_UPCOMING_EVENTS_API = "https://livestreamapis.com/v3/accounts/%s/upcoming_events";

    /**
     * The %s is the day, as yyyyMMdd.
     */
    public static final String NBA_BROADCAST_INFO_API = "http://data.nba.net/10s/prod/v1/%s/scoreboard.json";

    /**
     * Ends with players=, so the caller appends player identifiers; GAME_MEDIA likewise ends with
     * games= for game identifiers.
     */
    public static final String NBA_PLAYER_NEWS = NBA_API_BASE_URL + "/article?players=";

    public static final String GAME_MEDIA = NBA_API_BASE_URL + "/video,article,gallery/?games=";

    /**
     * Relative path fragment with no host, which the caller completes.
     */
    public static final String PLAYER_DETAIL = "player/";

    // Venue framework APIs

    public static final String VENUE_GRIND_CITY_HOME_EVENTS_API = VENUE_FWK_BASE_URL + "/EventList/" +
            BuildConfig.APP_ID + "/" + BuildConfig.GRIZZLIES_VENUE_ID + "?page=1&size=50&start_date=";

    public static final String VENUE_FEDEX_HOME_EVENTS_API = VENUE_FWK_BASE_URL + "/EventList/" +
            BuildConfig.APP_ID + "/" + BuildConfig.FED_EX_VENUE_ID + "?page=1&size=50&start_date=";


    public static final String VENUE_FEDEX_HOME_STORIES_API = VENUE_FWK_BASE_URL + "/story/" +
            "YOUR_APP_KEY" + "?content_type=article";

    /**
     * Category list keyed by BuildConfig.APP_ID.
     */
    public static final String VENUE_FEDEX_CATEGORIES_EVENT_API = VENUE_FWK_BASE_URL + "/categories/" +
            BuildConfig.APP_ID;

    /**
     * %1$d must be an integer; %2$s is the event id placed in the query.
     */
    public static final String VENUE_EVENT_DETAIL_API = VENUE_FWK_BASE_URL + "/EventLookUp/%1$d?eventId=%2$s";

    // Media APIs

    public static final String GRIND_CITY_PODCAST_JUST_GRIZZLIES_API = "https://feeds.soundcloud.com/users/soundcloud:users:743234437/sounds.rss";

    public static final String GRIND_CITY_PODCAST_ODDS_COUPLE_API = "https://feeds.soundcloud.com/users/soundcloud:users:685885535/sounds.rss";

    public static final String GRIND_CITY_PODCAST_VERNON_SHOW_API = "https://feeds.soundcloud.com/users/soundcloud:users:264655345/sounds.rss";

    public static final String GRIND_CITY_PODCAST_WRESTLING_API = "https://feeds.soundcloud.com/users/soundcloud:users:491430138/sounds.rss";

    public static final String GRIND_CITY_THE_PODCAST_INFIELD_FLY_API = "https://feeds.soundcloud.com/users/soundcloud:users:999657652/sounds.rss";

    public static final String GRIND_CITY_THE_PODCAST_RISE_GRIND_API = "https://feeds.soundcloud.com/users/soundcloud:users:844394497/sounds.rss";

    /**
     * Uses BuildConfig.TEAM_ID, a different build field from the SPORT_TEAM_ID used by the profile
     * and team-stats addresses.
     */
    public static final String TEAM_ADVANCED_STATS_API = NBA_STATS_URL + "/teams/" + BuildConfig.TEAM_ID + "/advanced_stats/?context=MEM";

    /**
     * The single %s is the context value, which LeaderListRequest fills.
     */
    public static final String TEAM_LEADERS = NBA_STATS_URL + "/players/leaders/?context=%s";

    static final String TEAM_STANDINGS_URL = NBA_STATS_URL + "/teams/standings/?context=MEM";

    /**
     * Three %s values, in order: home team id, visiting team id, context; GameMatchupRequest fills
     * them.
     */
    public static final String GAME_MATCHUP_DETAILS = NBA_STATS_URL + "/teams/matchup/%s/%s/?context=%s";

    /**
     * Ends with published_age=; HomeStoriesRequest appends its count.
     */
    public static final String HOME_STORIES_URL = STORIES_BASE_URL + "?category=HomeFeed&published_age=";

    /**
     * Custom-scheme URI rather than an HTTP address.
     */
    public static final String GETTING_HERE_URL = "emvenueMLC12StAlC://transport";

    public static final String TALENT_LIST_API = SPORTS_PROFILE_BASE_URL + "/talentList?sportsTeamId=" +
            BuildConfig.SPORT_TEAM_ID;

    /**
     * Ends with a slash so a caller can append a player id.
     */
    public static final String TEAM_PLAYER_DETAIL = SPORTS_BASE_URL + "/players/" +
            BuildConfig.SPORT_TEAM_ID + "/";

    /**
     * Prefix; the caller appends a game id after the trailing slash.
     */
    public static final String GAME_DETAILS = NBA_STATS_URL + "/games/";

    /**
     * GAME_EVENTS, GAME_STATS and GAME_SHOTS each take the game id as their one %s.
     */
    public static final String GAME_EVENTS = NBA_STATS_URL + "/games/%s/events/?context=MEM";

    public static final String GAME_STATS = NBA_STATS_URL + "/games/%s/team_stats/?context=MEM";

    public static final String GAME_SHOTS = NBA_STATS_URL + "/games/%s/shots/?context=MEM";

    public static final String TEAM_SCHEDULE = NBA_STATS_URL + "/games/?context=MEM";

    /**
     * Fixes count=7 in the query, unlike the full TEAM_SCHEDULE.
     */
    public static final String HOME_SCHEDULE = NBA_STATS_URL + "/games/home_schedule/?context=MEM&count=7";

    public static final String TEAM_PLAYER_STATS = NBA_STATS_URL + "/players/stats/?context=MEM";

    /**
     * The %s is the player id, both here and in NBA_PLAYER_STATS.
     */
    public static final String NBA_PLAYER_DETAILS = NBA_STATS_URL + "/players/%s?context=MEM";

    public static final String NBA_PLAYER_STATS = NBA_STATS_URL + "/players/%s/stats?context=MEM";

    public static final String STORY_DETAILS_URL = STORIES_BASE_URL + "/";

    /**
     * Identity service endpoints for user info, token, sign-up and a SOAP password-recovery
     * service.
     */
    public static final String IS_ME_URL = "https://idm.provider.example/oauth2/userinfo";

    public static final String IS_AUTHORIZATION_URL = "https://idm.provider.example/oauth2/token";

    public static final String IS_SIGN_UP_URL = "https://idm.provider.example/api/identity/user/v0.9/me";

    public static final String IS_PASSWORD_RECOVERY_URL = "https://idm.provider.example/services/UserProfileMgtService.UserProfileMgtServiceHttpsSoap11Endpoint/";

    /**
     * The first %s is the team id and the second the context; TEAM_STATS_API uses the same order.
     */
    public static final String TEAM_LEADERS_API = NBA_STATS_URL + "/teams/%s/leaders/?context=%s";

    public static final String TEAM_STATS_API = NBA_STATS_URL + "/teams/%s/stats/?context=%s";

    /**
     * Fixes the category filter and per_page=100; _embed asks the WordPress REST API to inline
     * linked resources.
     */
    public static final String WORDPRESS_GCM_ARTICLE_LIST_REQUEST = "https://backend.teammedia.example/wp-json/wp/v2/posts?categories=2150&per_page=100&_embed";

    /**
     * %1$d is the numeric post id.
     */
    public static final String WORDPRESS_GCM_SINGLE_ARTICLE_REQUEST = "https://backend.teammedia.example/wp-json/wp/v2/posts/%1$d?_embed";

    /**
     * %d is the numeric author id; the tag list below takes its tags filter as %s.
     */
    public static final String WORDPRESS_GCM_AUTHOR_ARTICLE_LIST_REQUEST = "https://backend.teammedia.example/wp-json/wp/v2/posts?_embed&per_page=20&author=%d";

    public static final String WORDPRESS_GCM_TAG_ARTICLE_LIST_REQUEST = "https://backend.teammedia.example/wp-json/wp/v2/posts?_embed&per_page=20&tags=%s";

    public static final String WORDPRESS_GCM_USERS_REQUEST = "https://backend.teammedia.example/wp-json/wp/v2/users";

    public static final String MLS_BASE_URL = "https://api-test.casino.example";

    public static final String MLS_TOS_URL = "https://www.mlssoccer.com/terms-service";

    public static final String MLS_PRIVACY_URL = "https://www.mlssoccer.com/privacy-policy";

    public static final String MLS_STORE_URL = "http://www.mlsstore.com/LAFC_Gear";

    /**
     * YouTube Data API search fixed to 15 date-ordered videos; GrindCityVideoRequest appends a
     * pageToken for later pages.
     */
    public static final String GRIND_CITY_VIDEO_API = "https://www.googleapis.com/youtube/v3/search?part=snippet&channelId=UCMI7peRo8jeHg4j0DLebqlw&order=date&type=video&videoSyndicated=true&key=YOUR_YOUTUBE_API_KEY&maxResults=15";

    public static final String PROFILE_CONFIGURATION_URL = "https://s3-us-west-2.amazonaws.com/venueframework/LAFC/LAFCMemberReference.json";

    public static final String LISTEN_LIVE_URL ="https://20263.live.streamtheworld.com/WMFSFMAAC_SC?sbmid=b51936c8-c87b-41a6-8542-609461a29ca1&amp;DIST=CBS&amp;TGT=radiocomPlayer&amp;SRC=CBS";

    /**
     * %1$s is the gallery identifier appended to the path.
     */
    public static final String FEDEX_GALLERY_REQUEST = "https://arena.example/feeds/app-galleries.json/%1$s";

    public static final String FEDEX_NEWS_API = "https://arena.example/feeds/app-news.json";

    public static final String FEDEX_ALL_GALLERIES_API = "https://arena.example/feeds/app-galleries-main.json";

    /**
     * Fixes the first page of 50 results and ends with criteria=, which the caller completes.
     */
    public static final String SEARCH_API = "http://search.provider.example:8080/appsearch/api/v1/search?type=all&regex=false&emkit_api_key=YOUR_APP_KEY&pageNumber=1&pageSize=50&criteria=";
}

/*
 * Wraps the Retrofit calls of the venue, game and ticket services so that each public method
 * builds one request and hands the outcome to the notifier passed in. Every call goes through
 * enqueue, which maps a 200 response with a body to the notifier's success method and anything
 * else, including a network error, to its failure method. Keys and ids are read from string
 * resources on each call. getLiveScore stores the current game id in private preferences and
 * getLiveStats reads it back, so stats need a successful live score first.
 */
package com.alnovex.emvenue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnovex.emvenue.R;
import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.holder.EmvendorLiveScoreNotifier;
import com.alnovex.emvenue.holder.EmvenueLiveStatsNotifier;
import com.alnovex.emvenue.holder.EmvenueScheduleInfoNotifier;
import com.alnovex.emvenue.holder.EmkitTMSSOLogoutNotifier;
import com.alnovex.emvenue.holder.GetAppUserID;
import com.alnovex.emvenue.holder.GetEmvenueVenueNotifier;
import com.alnovex.emvenue.holder.GetEmvenueVenuebyVenueIdNotifier;
import com.alnovex.emvenue.holder.GetEventByEventIdNotifier;
import com.alnovex.emvenue.holder.GetEventByQueryNotifier;
import com.alnovex.emvenue.holder.GetEventCategoryNotifier;
import com.alnovex.emvenue.holder.GetEventTagIdNotifier;
import com.alnovex.emvenue.holder.GetEventTagsNotifier;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.holder.GetEventsListV1Notifier;
import com.alnovex.emvenue.holder.LogEventServiceNotifier;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.holder.TmSegmentsNotifier;
import com.alnovex.emvenue.model.AppUser;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventRequest;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCheckoutInfoNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketDetailsNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketSignUpNotifier;
import com.alnovex.emvenue.pwa.tickets.retrofit.EmVenueTicketApiService;
import com.alnovex.emvenue.pwa.tickets.retrofit.EmVenueTicketApiUtils;
import com.alnovex.emvenue.retrofit.LanmefenEMVenueApiUtils;
import com.alnovex.emvenue.retrofit.LanmefenEmVenueApiService;
import com.alnovex.emvenue.retrofit.LanmefenGameApiUtils;
import com.alnovex.emvenue.tickets.notifier.EmvenueTicketEventListNotifier;
import com.alnovex.emvenue.tickets.retrofit.LanmefenTicketApiUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The venue framework's REST calls (events, tags, stories, menus, venues, app users, logging,
 * segments), the sports framework's (schedule, live score, live stats) and the ticket shop's (details, sign-up, cart, checkout), each answering its
 * notifier. Only HTTP 200 with a body counts as success.
 */
public class VenueAPIService {

    /**
     * Media type for every JSON request body built here, whether menu post data, app user fields,
     * log events or ticket payloads.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Preferences key shared by getLiveScore, which writes the game id, and getLiveStats, which
     * reads it.
     */
    private static final String LIVE_GAME_ID = "LiveGameId";

    /**
     * Single-method callback that lets enqueue hand a typed body to a notifier method reference or
     * lambda.
     */
    interface Success<T> {
        void on(T body);
    }

    private final Context context;
    /**
     * Client for the venue service, built once per instance from the context; the game, segment
     * and ticket clients are instead built anew for each call.
     */
    private final LanmefenEmVenueApiService service;

    public VenueAPIService(Context context) {
        this.context = context;
        this.service = new LanmefenEMVenueApiUtils(context).getAPIService();
    }

    /**
     * Read from string resources on every call rather than cached.
     */
    private String apiKey() {
        return context.getString(R.string.emkitAPIKey);
    }

    private String tenantAccountId() {
        return context.getString(R.string.tenantAccountID);
    }

    /**
     * Builds a fresh ticket client for each ticket request rather than keeping one.
     */
    private EmVenueTicketApiService ticketService() {
        return new EmVenueTicketApiUtils().getAPIService();
    }

    /**
     * Success needs exactly code 200 and a non-null body. Any other code, such as 201 or 404, and
     * any transport error all run failure, which receives no reason, so notifiers cannot tell
     * these cases apart.
     */
    private static <T> void enqueue(Call<T> call, Success<T> success, Runnable failure) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.code() == 200 && response.body() != null) {
                    success.on(response.body());
                } else {
                    failure.run();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                failure.run();
            }
        });
    }

    public void getEventsList(GetEventsListNotifier notifier) {
        enqueue(service.getEventList(apiKey()), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventsListV1(GetEventsListV1Notifier notifier) {
        enqueue(service.getEventListV1(apiKey()), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventListBasedOnCategories(String categoryIds, GetEventsListNotifier notifier) {
        enqueue(service.getCategoryBasedEventList(apiKey(), categoryIds), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventsListByDateRange(String startDate, String endDate, int offset, int limit, GetEventsListNotifier notifier) {
        enqueue(service.getEventListByDateRange(apiKey(), startDate, endDate, offset, limit), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    /** Events of the app's venue; the request names the categories, tags, page and dates. */
    public void getEventsListCombined(String venueUrl, String postData, EmvenueEventRequest request, GetEventsListNotifier notifier) {
        // A null request is replaced by a default one, so its getters supply whatever defaults
        // that class gives.
        EmvenueEventRequest r = request != null ? request : new EmvenueEventRequest();
        // App and venue ids come from string resources, not from the arguments.
        enqueue(service.getEventListBasedOnAppIdVenueId(context.getString(R.string.emvenue_app_id), context.getString(R.string.emvenue_venue_id),
                r.getCategoryIds(), r.getTagIds(), r.getPage(), r.getSize(), r.getStartDate(), r.getStopDate()),
                notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventsListByTournament(HashMap<String, String> params, GetEventsListNotifier notifier) {
        // Page and size go through toInt, so a missing or non-numeric value such as "abc" is sent
        // as 0; an empty stopDate becomes null, while startDate is passed as given.
        enqueue(service.getEventListByTournament(apiKey(), params.get("categoryIds"), params.get("tagIds"), toInt(params.get("page")), toInt(params.get("size")),
                params.get("startDate"), emptyToNull(params.get("stopDate"))), notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventsListForAllTournament(HashMap<String, String> params, GetEventsListNotifier notifier) {
        // Same paging rule as the tournament call; only categories, page, size and start date are
        // sent here.
        enqueue(service.getEventListForAllTournament(apiKey(), params.get("categoryIds"), toInt(params.get("page")), toInt(params.get("size")), params.get("startDate")),
                notifier::onEventsListSuccess, notifier::onEventsListFailure);
    }

    public void getEventByEventId(String eventId, GetEventByEventIdNotifier notifier) {
        enqueue(service.getEventBasedOnEventId(apiKey(), eventId), notifier::onEventByEventIdSuccess, notifier::onEventByEventIdFailure);
    }

    public void getEventBasedOnExternalEventId(String sourceId, int externalId, GetEventByQueryNotifier notifier) {
        Map<String, String> params = new HashMap<>();
        // The int is sent as its decimal string, so 42 becomes "42", inside a query map.
        params.put("externalEventId", String.valueOf(externalId));
        enqueue(service.getEventBasedOnExternalEventId(sourceId, params), notifier::onSuccess, notifier::onFailure);
    }

    public void getEventCategories(GetEventCategoryNotifier notifier) {
        enqueue(service.getEventCategories(apiKey()), notifier::onEventsCategorySuccess, notifier::onEventsCategoryFailure);
    }

    public void getEventTags(GetEventTagsNotifier notifier) {
        enqueue(service.getEventTags(apiKey()), notifier::onGetEventTagSuccess, notifier::onGetEventTagFailure);
    }

    public void getEventTagId(String tagName, GetEventTagIdNotifier notifier) {
        // An empty list counts as failure; when several tags come back, only the first reaches the
        // notifier.
        enqueue(service.getEventTagId(apiKey(), tagName), (ArrayList<EmvenueEventTagIds> tags) -> {
            if (tags.isEmpty()) notifier.onGetEventTagIdNotifierFailure();
            else notifier.onGetEventTagIdNotifierSuccess(tags.get(0));
        }, notifier::onGetEventTagIdNotifierFailure);
    }

    public void getEmVenueStoryDetailsById(String venueId, String storyId, EmVenueStoryDetailsNotifier notifier) {
        enqueue(service.getEmvenueStoryDetailsById(venueId, storyId), notifier::onStoryDetailsSuccess, notifier::onStoryDetailsFailure);
    }

    public void getEmvenueVenues(GetEmvenueVenueNotifier notifier) {
        enqueue(service.getEmvenueVenues(apiKey()), notifier::onEmvenueVenueSuccess, notifier::onEmvenueVenueFailure);
    }

    public void getEmvenueVenueByVenueId(String venueId, GetEmvenueVenuebyVenueIdNotifier notifier) {
        enqueue(service.getEmvenueVenueByVenueId(apiKey(), venueId), notifier::OnGetEmvenueVenuebyVenueIdSuccess, notifier::OnGetEmvenueVenuebyVenueIdFailure);
    }

    /** The menus of the app's venue, asked with the user's post data (app user, current places). */
    public void getMenuList(String postData, MenuListNotifier notifier) {
        // menuBody turns null or empty post data into an empty JSON object.
        enqueue(service.getMenuList(context.getString(R.string.emvenue_app_id), context.getString(R.string.emvenue_venue_id), menuBody(postData)),
                notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    /** The one menu named, asked with the user's post data. */
    public void getMenuListById(String menuId, String postData, MenuListNotifier notifier) {
        enqueue(service.getMenuListById(context.getString(R.string.emvenue_app_id), context.getString(R.string.emvenue_venue_id), menuId, menuBody(postData)),
                notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    /**
     * For example, null or "" becomes the body "{}"; any other text is sent unchanged.
     */
    private static RequestBody menuBody(String postData) {
        return RequestBody.create(JSON, postData == null || postData.isEmpty() ? "{}" : postData);
    }

    /**
     * Unlike the other overload, the caller supplies the app and venue ids, and the body is always
     * an empty JSON object.
     */
    public void getMenuListById(String appId, String venueId, String menuId, MenuListNotifier notifier) {
        enqueue(service.getMenuListById(appId, venueId, menuId, RequestBody.create(JSON, "{}")), notifier::onMenuListSuccess, notifier::onMenuListFailure);
    }

    /** The whole story feed. */
    public void getEmVenueStoryFeed(String apiKey, EmVenueStoryFeedNotifier notifier) {
        storyFeed(apiKey, null, null, notifier);
    }

    /** The stories of every category. */
    public void getEmVenueStoryCategoryList(String apiKey, EmVenueStoryFeedNotifier notifier) {
        storyFeed(apiKey, "all", null, notifier);
    }

    /** The stories of one category. */
    public void getEmVenueStoryCategory(String category, String apiKey, EmVenueStoryFeedNotifier notifier) {
        storyFeed(apiKey, category, null, notifier);
    }

    /** The stories of one content type (e.g. video). */
    public void getEmVenueStoryCategoryContent(String contentType, String apiKey, EmVenueStoryFeedNotifier notifier) {
        storyFeed(apiKey, null, contentType, notifier);
    }

    /**
     * The third query argument is always null; the four public story methods differ only in which
     * of category and content type they set.
     */
    private void storyFeed(String apiKey, String category, String contentType, EmVenueStoryFeedNotifier notifier) {
        enqueue(service.getEmvenueHomeFeed(apiKey, category, null, contentType), notifier::onStoryFeedSuccess, notifier::onStoryFeedFailure);
    }

    /** The team's schedule in the app's grouped event categories. */
    public void getScheduleInformation(EmvenueScheduleInfoNotifier notifier) {
        // The team id and the grouped categories both come from string resources.
        enqueue(new LanmefenGameApiUtils().getAPIService().getScheduleInfo(context.getString(R.string.emvenue_sports_team_id),
                context.getString(R.string.emvenue_grouped_events_categories)), notifier::EmvenueScheduleInfoSuccess, notifier::EmvenueScheduleInfoFailure);
    }

    /** The team's current game; its id is kept for the live stats. Location is not gathered: zero coordinates go. */
    public void getLiveScore(EmvendorLiveScoreNotifier notifier) {
        enqueue(new LanmefenGameApiUtils().getAPIService().getLiveScore("0.0", "0.0", context.getString(R.string.emvenue_sports_team_id)),
                (EmkitLiveScoreResponse score) -> {
                    // The id is stored before the notifier runs, so a getLiveStats started from
                    // the success callback finds it. A null game id passed to putString removes
                    // the key, so getLiveStats then reports no live game.
                    gamePreferences().edit().putString(LIVE_GAME_ID, score.getGameId()).apply();
                    notifier.liveScoreSuccess(score);
                }, notifier::liveScoreFailure);
    }

    /** The stats of the game the last live score named. */
    public void getLiveStats(EmvenueLiveStatsNotifier notifier) {
        // Null means no live score has been stored since the preferences were cleared, so no
        // request is made.
        String gameId = gamePreferences().getString(LIVE_GAME_ID, null);
        if (gameId == null) {
            notifier.liveStatsFailure("No live game");
            return;
        }
        enqueue(new LanmefenGameApiUtils().getAPIService().getLiveStats(gameId), notifier::liveStatsSuccess,
                () -> notifier.liveStatsFailure("Failure in getting live stats"));
    }

    private SharedPreferences gamePreferences() {
        // Private preferences file that in this class holds only the live game id.
        return context.getSharedPreferences("EmvenueMaster", Context.MODE_PRIVATE);
    }

    /** Registers the app user with the given parameters and answers the user's guid. */
    public void getAppID(String venueId, Map<String, String> parameters, GetAppUserID notifier) {
        // Copies the caller's map so it stays unchanged; venueId is put last, so it replaces any
        // venueId already among the parameters.
        Map<String, String> body = new HashMap<>(parameters);
        body.put("venueId", venueId);
        enqueue(service.getAppUser("application/json", RequestBody.create(JSON, new Gson().toJson(body))), (AppUser user) -> {
            // A 200 body without an app user id is still reported as failure.
            if (user.getAppUserId() != null) notifier.getAppUserIDSuccess(user.getAppUserId());
            else notifier.getAppUserIDFailure();
        }, notifier::getAppUserIDFailure);
    }

    public void logEventHelper(String eventData, LogEventServiceNotifier notifier) {
        enqueue(service.logEventService(RequestBody.create(JSON, eventData)), (ResponseBody body) -> {
            String message;
            // Reading the body can fail after the 200 has arrived; that case still reports
            // success, with an empty message.
            try {
                message = body.string();
            } catch (java.io.IOException e) {
                message = "";
            }
            notifier.onLogEventServiceSuccess(message);
        }, notifier::onLogEventServiceFailure);
    }

    public void getSegments(String sourceId, String userId, TmSegmentsNotifier notifier) {
        // Uses the separate segment client from the utils, not the venue client held in the field.
        enqueue(new LanmefenEMVenueApiUtils(context).getTmSegmentBaseUrl().getSegments(sourceId, userId), notifier::getTmSegmentsSuccess, notifier::getTmSegmentsFailure);
    }

    /** Ends the ticket SDK's single sign-on: the next SDK launch logs out and clears its cache. */
    public void logoutFromTmSso(EmkitTMSSOLogoutNotifier notifier) {
        // This is the same "emkit_info" file that EmkitInitMaster uses for its stored data.
        // Success is reported at once, with no network call.
        SharedPreferences pref = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        pref.edit().putString("tm_logout", "1").apply();
        notifier.onLogoutSuccess();
    }

    /** The ticketed events from today on. */
    public void getGeneralEvents(EmvenueTicketEventListNotifier notifier) {
        // Today's date in the device time zone, formatted yyyy-MM-dd; Locale.US keeps the digits
        // ASCII whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        enqueue(new LanmefenTicketApiUtils(context).getAPIService().getEventsList(apiKey(), today), notifier::emvenueonEventListSuccess, notifier::emvenueonEventListFailure);
    }

    public void getEmVenueTicketDetails(String eventId, TicketDetailsNotifier notifier) {
        // Every ticket request sends the API key and the tenant account id from resources.
        enqueue(ticketService().getTicketDetails(apiKey(), tenantAccountId(), eventId), notifier::ticketDetailsSuccess, notifier::ticketDetailsFailure);
    }

    public void getEmVenueTicketSignUp(String json, TicketSignUpNotifier notifier) {
        enqueue(ticketService().ticketSignUp(apiKey(), tenantAccountId(), RequestBody.create(JSON, json)), notifier::ticketSignUpSuccess, notifier::ticketSignUpFailure);
    }

    public void ticketCreateCart(String eventId, String json, TicketCartNotifier notifier) {
        // Cart failures pass null to the notifier, so no error detail reaches it.
        enqueue(ticketService().ticketCreateCart(apiKey(), tenantAccountId(), eventId, RequestBody.create(JSON, json)), notifier::ticketCartSuccess, () -> notifier.ticketCartFailure(null));
    }

    public void getShoppingCartInfo(String eventId, String orderNumber, TicketCartNotifier notifier) {
        enqueue(ticketService().getShoppingCartInfo(apiKey(), tenantAccountId(), eventId, orderNumber), notifier::ticketCartSuccess, () -> notifier.ticketCartFailure(null));
    }

    public void updateShoppingCart(String eventId, String json, String orderNumber, TicketCartNotifier notifier) {
        enqueue(ticketService().updateShoppingCart(apiKey(), tenantAccountId(), eventId, orderNumber, RequestBody.create(JSON, json)), notifier::ticketCartSuccess, () -> notifier.ticketCartFailure(null));
    }

    public void deleteShoppingCart(String eventId, String orderNumber, TicketCartNotifier notifier) {
        enqueue(ticketService().deleteShoppingCart(apiKey(), tenantAccountId(), eventId, orderNumber), notifier::ticketCartSuccess, () -> notifier.ticketCartFailure(null));
    }

    public void getCheckoutInfo(String eventId, String orderNumber, TicketCheckoutInfoNotifier notifier) {
        enqueue(ticketService().getCheckoutInfo(apiKey(), tenantAccountId(), eventId, orderNumber), notifier::ticketCheckoutInfoSuccess, () -> notifier.ticketCheckoutInfoFailure(null));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so both
     * become 0; for example, "3" gives 3 and null gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null and "" both become null; any other text, even spaces, is kept.
     */
    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}

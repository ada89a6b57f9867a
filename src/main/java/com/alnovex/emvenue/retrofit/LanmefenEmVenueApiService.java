/*
 * Retrofit declarations for venue content: categories, tags, stories, event lists and lookups,
 * menus, venues, app users, event logging, a getting-here data file and user segments. Paths are
 * relative, so the base URL of the client that builds the service sets the host. Most calls return
 * Gson model types, while logEventService returns the raw ResponseBody.
 */
package com.alnovex.emvenue.retrofit;

import com.alnovex.emvenue.model.AppUser;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.emvenue.model.EmVenueVenues;
import com.alnovex.emvenue.model.EmvenueEventCategoriesList;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEventTagIds;
import com.alnovex.emvenue.model.EmvenueEventTags;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;
import com.alnovex.emvenue.model.TMSegments;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LanmefenEmVenueApiService {


    @GET("categories/{id}")
    Call<ArrayList<EmvenueEventCategoriesList>>
    getEventCategories(@Path("id")String key);

    /**
     * The same tags path serves two calls: with no name it returns one tags object, and with the
     * name query it returns a list of tag ids.
     */
    @GET("tags/{id}")
    Call<EmvenueEventTags>
    getEventTags(@Path("id")String key);

    @GET("tags/{id}")
    Call<ArrayList<EmvenueEventTagIds>>
    getEventTagId(@Path("id")String key,@Query("name")String tagName);

    /**
     * Stories are filtered by category, recency (sent as published_age) and content type; Retrofit
     * leaves out any query parameter passed as null.
     */
    @GET("story/{emkitAPIKey}")
    Call<ArrayList<EmvenueStoryDetailsbyId>>
    getEmvenueHomeFeed(@Path("emkitAPIKey") String apiKey, @Query("category") String category, @Query("published_age") String recency, @Query("content_type") String content);

    @GET("story/{emkitAPIKey}/{id}")
    Call<EmvenueStoryDetailsbyId>
    getEmvenueStoryDetailsById (@Path("emkitAPIKey")String emkitAPIKey,@Path("id")String id);

    /**
     * categoryIds=54 is fixed in the path, so this list is always filtered to that category id.
     */
    @GET("v2/EventList/{id}?categoryIds=54")
    Call<EmvenueEventList>
    getEventList(@Path("id")String key);

    /**
     * Looks up an event by eventId; the next call builds its query from a map, so the caller picks
     * the parameter names.
     */
    @GET("EventLookUp/{id}")
    Call<EmvenueEvents>
    getEventBasedOnEventId (@Path("id")String id,@Query("eventId") String eventId);

    @GET("EventLookUp/{id}")
    Call<EmvenueEvents>
    getEventBasedOnExternalEventId (@Path("id")String id, @QueryMap Map<String, String> params);

    @GET("v2/EventList/{id}")
    Call<EmvenueEventList>
    getCategoryBasedEventList(@Path("id")String key, @Query("categoryIds")String categoryIds);

    /**
     * Adds date range and paging to the fixed category id. The dates are marked encoded, so
     * Retrofit sends them exactly as given and any escaping must already be done.
     */
    @GET("v2/EventList/{id}?categoryIds=54")
    Call<EmvenueEventList>
    getEventListByDateRange(@Path("id")String key, @Query(value = "start_date",encoded = true) String startDate, @Query(value = "stop_date",encoded = true) String stopDate, @Query("page") int pageNo, @Query("size") int size);

    @GET("v2/EventList/{id}")
    Call<EmvenueEventList>
    getEventListByTags(@Path("id")String key, @Query("tags") String tags, @Query("page") int pageNo, @Query("size") int size, @Query(value = "start_date",encoded = true) String startDate, @Query(value = "stop_date",encoded = true) String stopDate);

    /**
     * Here the dates are not marked encoded, so Retrofit escapes them; only categoryIds is sent as
     * already encoded.
     */
    @GET("v2/EventList/{app_id}/{venue_id}")
    Call<EmvenueEventList> getEventListBasedOnAppIdVenueId(@Path("app_id")String app_id, @Path("venue_id")String venue_id, @Query(value = "categoryIds",encoded = true) String categoryName, @Query("tagIds") String tagIds, @Query("page") int pageNo, @Query("size") int size, @Query("start_date") String date, @Query("stop_date") String endDate);

    /**
     * Uses the unversioned EventList path, unlike the v2 calls.
     */
    @GET("EventList/{id}")
    Call<EmvenueEventList>
    getEventListV1(@Path("id")String key);

    @GET("v2/EventList/{id}")
    Call<EmvenueEventList>
    getEventListForAllTournament(@Path("id")String key,@Query("categoryIds") String categoryId, @Query("page") int pageNo, @Query("size") int size,@Query(value = "start_date",encoded = true) String startDate);

    /**
     * start_date is sent as already encoded, while Retrofit escapes stop_date.
     */
    @GET("v2/EventList/{id}")
    Call<EmvenueEventList>
    getEventListByTournament(@Path("id")String key,@Query(value = "categoryIds",encoded = true) String categoryName, @Query("tagIds") String tagIds, @Query("page") int pageNo, @Query("size") int size, @Query(value = "start_date",encoded = true) String date, @Query("stop_date") String endDate);


    /**
     * The parameter named authToken supplies the Content-Type header value, and the body is sent
     * without conversion.
     */
    @POST("v2/appUsers")
    Call<AppUser>
    getAppUser(@Header("Content-Type") String authToken, @Body RequestBody request);

    /**
     * The fixed header marks the raw body as JSON; the next call adds menu_id to the path to ask
     * for one menu.
     */
    @Headers("Content-Type: application/json")
    @POST("v5/MenuList/{app_id}/{venue_id}")
    Call<EmVenueMenuResponse> getMenuList(@Path("app_id") String app_id, @Path("venue_id") String venue_id, @Body RequestBody request);

    @Headers("Content-Type: application/json")
    @POST("v5/MenuList/{app_id}/{venue_id}/{menu_id}")
    Call<EmVenueMenuResponse> getMenuListById(@Path("app_id") String app_id, @Path("venue_id") String venue_id, @Path("menu_id") String menu_id, @Body RequestBody request);

    @GET("venue/{id}")
    Call<EmVenueVenues>getEmvenueVenues(@Path("id")String key);

    /**
     * Asks for a single venue by venue_id under the same key.
     */
    @GET("venue/{id}/{venue_id}")
    Call<EmVenueVenues> getEmvenueVenueByVenueId(@Path("id")String key, @Path("venue_id")String stadiumId);

    /**
     * Returning ResponseBody leaves the reply unparsed; Retrofit handles this type without Gson.
     */
    @POST("v3/LogEventService")
    Call<ResponseBody> logEventService(@Body RequestBody request);

    /**
     * The path is fixed and takes no parameters, so only the base URL of the building client
     * decides where the data comes from.
     */
    @GET("galdador/ReD12LtNYb/data-new.json")
    Call<EmvenueEvents> getGettingHereData();


    /**
     * The leading slash makes Retrofit resolve from the host root and drop any path in the base
     * URL. The parameter named regionCode fills accountApiKey.
     */
    @GET("/Segment/{accountApiKey}/users/{vzUserId}/segments/v1")
    Call<TMSegments> getSegments(@Path("accountApiKey") String regionCode, @Path("vzUserId") String userId);

}

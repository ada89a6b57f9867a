/*
 * Declares the Retrofit HTTP endpoints for venue maps, POIs, categories, beacons, navigation and
 * friend-location features. Each method returns an unexecuted Call, and its body is converted by
 * Gson into the declared type, or left as raw ResponseBody. A path with no leading slash resolves
 * against the base URL's own path. A path starting with "/" resolves from the host root, so the
 * two styles diverge when the base URL carries a path segment.
 */
package com.alnovex.mapsmanager.retrofit;

import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.FriendsList;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.MapsLocation;
import com.alnovex.mapsmanager.holder.RetroResponse;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitFindFriends;
import com.alnovex.mapsmanager.model.EmkitInviteFriends;
import com.alnovex.mapsmanager.model.MapCategory;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VenueMapApiService {

    /**
     * The caller passes Content-Type as a header even though this is a GET. Retrofit URL-encodes
     * both path values and rejects null ones.
     */
    @GET("eMcard_V21/v2/maps/{emkitApiKey}/{locationID}")
    Call<Maps> getMapDetails(@Header("Content-Type") String value,
                             @Path("emkitApiKey") String emkitApiKey,
                             @Path("locationID") String mapId);

    /**
     * Same route as getMapDetails, but it is rooted at the host because of the leading slash, and
     * it sends no Content-Type header.
     */
    @GET("/eMcard_V21/v2/maps/{emKitApiKey}/{locationId}")
    Call<Maps> loadMapData(@Path("emKitApiKey") String emKitApiKey,
                            @Path("locationId") String locationId);

    @GET("/Beacon_Sightings_V21/beacon/list/{emKitApiKey}")
    Call<BeaconListData> getBeaconList(@Path("emKitApiKey") String emKitApiKey);


    /**
     * showHidden goes into the query string, and Retrofit drops the parameter entirely when the
     * value is null.
     */
    @GET("eMcard_V21/{emkitApiKey}/maps/locations/v1")
    Call<MapsLocation.MapsList> getMapLocations(@Path("emkitApiKey") String emkitApiKey,
                                                @Query("showHidden") String showHidden);

    @GET("eMcard_V21/{emkitApiKey}/maps/locations/{locationID}/categories/v1")
    Call<ArrayList<MapCategory>> getMapSpecificCategories(@Path("emkitApiKey") String emkitApiKey,
                                                  @Path("locationID") String locationID);


    /**
     * The caller prebuilds the body as a RequestBody, so its media type comes from that body and
     * not from the Gson converter.
     */
    @POST("eMcard_V21/v2/maps/{emkitApiKey}/places")
    Call<ArrayList<MapPlacesList>> getMapPlaces(@Path("emkitApiKey") String emkitApiKey, @Body RequestBody places);

    @GET("eMcard_V21/{emkitApiKey}/maps/locations/{locationID}/pois/v1")
    Call<Maps> getNewMapDetails(@Header("Content-Type") String value,
                                @Path("emkitApiKey") String emkitApiKey,
                                @Path("locationID") String mapId);

    /**
     * Same path as getMapDetails, but the response is read as a JSON array of Maps, so Gson
     * parsing fails if the server returns a single object.
     */
    @GET("eMcard_V21/v2/maps/{emkitApiKey}/{locationID}")
    Call<ArrayList<Maps>> getMultipleMapDetails(@Path("emkitApiKey") String emkitApiKey,
                                                @Path("locationID") String locationID);

    /**
     * Takes no parameters and carries no API key, unlike the map endpoints above.
     */
    @GET("eMcard_V21/stats/getTeamStats")
    Call<MapTeamStatsResponse> getTeamStatsData();

    /**
     * entityType travels in the query string, while the caller supplies the filter body raw.
     */
    @POST("eMcard_V21/maps/DynamicEntities")
    Call<ArrayList<MapPlayerGroupData>> getGroupPlayerData( @Query("entityType") String entityType, @Body RequestBody body);

    /**
     * Has no key or location, and its relative path lacks the eMcard_V21 prefix used by the other
     * routes.
     */
    @GET("maps/1/pois")
    Call<Maps> getMockMapDetails();

    /**
     * getFriendList and getRequestFriendList hit the same FriendsList route and differ only in the
     * element type Gson maps each entry into.
     */
    @GET("eMcard_V21/FindMyFriend/FriendsList")
    Call<ArrayList<FriendsList>> getFriendList(@Query("emp2UserId") String userId);

    @GET("eMcard_V21/FindMyFriend/FriendsList")
    Call<ArrayList<EmkitFindFriends>> getRequestFriendList(@Query("emp2UserId") String userId);

    /**
     * Shares its route with getLocationInviteList. This method parses the entries into
     * EmkitInviteFriends, while that one returns the raw body from a host-rooted path.
     */
    @GET("eMcard_V21/FindMyFriend/LocationInviteList")
    Call<ArrayList<EmkitInviteFriends>> getInviteFriendListDetails(@Query("currentUserFacebookUserId") String fbId);

    @GET("/eMcard_V21/FindMyFriend/LocationInviteList")
    Call<ResponseBody> getLocationInviteList(@Query("currentUserFacebookUserId") String currentUserFacebookUserId);

    @GET("eMcard_V21/maps/categories/{emkitApiKey}")
    Call<ArrayList<MapCategory>> getMapCategories(@Path("emkitApiKey") String emkitApiKey);

    /**
     * Retrofit omits null query values. So calling this with only categoryName set yields the same
     * request as getPoiBasedOnCategory.
     */
    @GET("eMcard_V21/maps/poi/{emkitApiKey}/{locationId}")
    Call<Maps> getPoiListBasedOnCategory(@Path("emkitApiKey") String emkitApiKey,
                                          @Path("locationId") String locationId,
                                          @Query("levelId") String levelId,
                                          @Query("typeName") String typeName,
                                          @Query("categoryName") String categoryName,
                                          @Query("customMetaData") String customMetaData);

    @GET("eMcard_V21/maps/poi/{emkitApiKey}/{locationId}")
    Call<Maps> getPoiBasedOnCategory(@Path("emkitApiKey") String emkitApiKey,
                                     @Path("locationId") String locationId,
                                     @Query("categoryName") String categoryName);

    @GET("/eMcard_V21/maps/elevatorsescalators/{emKitApiKey}/{locationId}")
    Call<EmkitMapDirections> getMapEscalators(@Path("emKitApiKey") String emKitApiKey,
                                              @Path("locationId") String locationId);

    /**
     * Both the location and the user id are path segments, so neither may be null.
     */
    @GET("/eMcard_V21/maps/locwalkablepath/{locationId}/{emp2UserId}")
    Call<WalkableData> getWalkablepathData(@Path("locationId") String locationId, @Path("emp2UserId") String userId);

    /**
     * getFriendLocationList below works the same way. Both take a raw caller-built body and return
     * the unparsed ResponseBody.
     */
    @POST("eMcard_V21/FindMyFriend/InitiateFindMyFriends")
    Call<ResponseBody> initiateFindMyFriend(@Body RequestBody body);

    @POST("eMcard_V21/FindMyFriend/FriendsLocationList")
    Call<ResponseBody> getFriendLocationList(@Body RequestBody body);

    /**
     * The Gson converter serializes the HashMap body into a JSON object whose keys become field
     * names. The reply is parsed into RetroResponse.
     */
    @POST("eMcard_V21/FindMyFriend/RequestLocation")
    Call<RetroResponse> requestLocation(@Body HashMap<String,Object> body);

    @POST("eMcard_V21/FindMyFriend/AcceptLocationInvitation")
    Call<RetroResponse> acceptLocationInvitation(@Body HashMap<String,Object> body);

    /**
     * Both allowFriendLocation and disallowFriendLocation send a Gson-serialized map and return
     * the unparsed ResponseBody, which the caller must read and close.
     */
    @POST("eMcard_V21/FindMyFriend/AllowFriendMyLocation")
    Call<ResponseBody> allowFriendLocation(@Body HashMap<String,Object> body);

    @POST("eMcard_V21/FindMyFriend/DisallowFriendMyLocation")
    Call<ResponseBody> disallowFriendLocation(@Body HashMap<String,Object> body);

    /**
     * Returns raw ResponseBody text that the caller must read and close. Content-Type is
     * caller-supplied, as in getMapDetails.
     */
    @GET("eMcard_V21/{emkitApiKey}/maps/{locationID}/navigationdata/v1")
    Call<ResponseBody> getNavigationData(@Header("Content-Type") String value,
                                         @Path("emkitApiKey") String emkitApiKey,
                                         @Path("locationID") String locationID);


}

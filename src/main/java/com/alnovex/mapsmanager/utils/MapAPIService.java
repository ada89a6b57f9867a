/*
 * Wraps each remote venue-map and friend-location endpoint in an asynchronous Retrofit call and
 * reports the outcome to a caller-supplied notifier. Every public method follows one path: it gets
 * the service from VenueMapApiUtils, builds any request data (header string, API key from
 * resources, JSON RequestBody, or a key/value map), enqueues the call, and in the callback maps
 * the response to one success or one failure method of the notifier. Most methods treat only an
 * exact HTTP 200 as success, while the later map, POI and beacon methods decide by body presence
 * or pass the body through unchecked. The only state shared across methods is the service field,
 * which each call overwrites before use, and the Context used to read resources.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.util.Log;

import com.alnovex.mapsmanager.R;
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
import com.alnovex.mapsmanager.model.EmkitMapsFriendList;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.notifier.AcceptLocationInvitationNotifier;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.EmkitFriendsInviteNotifier;
import com.alnovex.mapsmanager.notifier.EmkitRequestFriendListNotifier;
import com.alnovex.mapsmanager.notifier.FriendMyLocationPermissionNotifier;
import com.alnovex.mapsmanager.notifier.FriendsListNotifier;
import com.alnovex.mapsmanager.notifier.FriendsLocationNotifier;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import com.alnovex.mapsmanager.notifier.GetCategoryNotifier;
import com.alnovex.mapsmanager.notifier.InitiateFindMyFriendsNotifier;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.notifier.LocationInviteListNotifier;
import com.alnovex.mapsmanager.notifier.MapBasedCategoryNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.notifier.MapLocationsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlacesNotifier;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier;
import com.alnovex.mapsmanager.notifier.RequestLocationNotifier;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.retrofit.VenueMapApiService;
import com.alnovex.mapsmanager.retrofit.VenueMapApiUtils;
import com.lanmefen.utils.logs.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class MapAPIService {
    /**
     * Compared with == against response.code(), so only exactly 200 counts as success; a 201 or
     * 204 from the server is routed to the failure callback in every method that uses this
     * constant.
     */
    private static final int EMKIT_HTTP_SUCCESS = 200;

    /**
     * Replaced at the start of every public method before the call is built; the callbacks never
     * read it, so a later call overwriting it does not affect a request already enqueued.
     */
    private VenueMapApiService mAPIService;
    /**
     * Read by the methods that fetch R.string.emkitAPIKey or R.integer.emkit_location_id from
     * resources; those methods need a non-null Context here, while the rest never touch it.
     */
    Context context;

    /**
     * Only stores the Context; no network work happens until one of the request methods is called.
     */
    public MapAPIService(Context context) {
        this.context = context;
    }

    /**
     * Fetches map details through getNewMapDetails and reports the body or a failure to notifier;
     * a null notifier is allowed and simply receives nothing.
     */
    public void getNewMap(String mapTablet, String mapId, MapDetailsNotifier notifier) {

        // Each method asks a new VenueMapApiUtils for the service rather than reusing the field
        // from an earlier call.
        mAPIService = new VenueMapApiUtils().getAPIService();
        // The first argument is the content-type value sent with the request, followed by the
        // location table value and the map id, in the order the service method declares them.
        mAPIService.getNewMapDetails("application/json;charset=UTF-8",mapTablet,mapId).
                enqueue(new Callback<Maps>() {
                    @Override
                    public void onResponse(Call<Maps> call, Response<Maps> response) {
                        // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx, so
                        // the status is checked here; a 404 falls to mapDetailsFailure.
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if (notifier != null) {
                                // For a 200 reply the converted body is passed as is, which can
                                // still be null if the server sent nothing convertible.
                                notifier.mapDetailsSuccess(response.body());
                            }

                        } else {
                            if (notifier != null) {
                                notifier.mapDetailsFailure();
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<Maps> call, Throwable t) {

                        // Transport errors are logged and reported to the notifier as failure.
                        Log.e(TAG, "Unable to submit Get to API.");
                        if (notifier != null) {
                            notifier.mapDetailsFailure();
                        }
                    }


                });
    }

    /**
     * Same flow as getNewMap, but it calls getMapDetails. Null notifiers are tolerated, and
     * transport errors are also reported as failure.
     */
    public void getMap(String mapTablet, String mapId, MapDetailsNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getMapDetails("application/json;charset=UTF-8",mapTablet,mapId).
                enqueue(new Callback<Maps>() {
                    @Override
                    public void onResponse(Call<Maps> call, Response<Maps> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if (notifier != null) {
                                notifier.mapDetailsSuccess(response.body());
                            }

                        } else {
                            if (notifier != null) {
                                notifier.mapDetailsFailure();
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call<Maps> call, Throwable t) {
                        // As in getNewMap, a transport error is reported to the notifier as
                        // failure.
                        Log.e(TAG, "Unable to submit Get to API.");
                        if (notifier != null) {
                            notifier.mapDetailsFailure();
                        }
                    }


                });
    }

    /**
     * Loads the global category list using the API key from resources; categoriesListNotifier must
     * be non-null because it is invoked without a check on every path.
     */
    public void getCategories(final CategoriesListNotifier categoriesListNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        // The API key comes from the string resource, so changing R.string.emkitAPIKey changes the
        // key for this request and for every other method that reads it.
        mAPIService.getMapCategories(context.getResources().getString(R.string.emkitAPIKey)).enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {

                // Logged at error level on every reply, before the status is checked; for a
                // non-2xx reply Retrofit leaves body() null and String.valueOf prints "Map
                // Successnull".
                Log.e(TAG, "Map Success" + String.valueOf(response.body()));

                if (response.code() == EMKIT_HTTP_SUCCESS) {
                    // the response body will have the result of the API query
                    ArrayList<MapCategory> mMapCategories = response.body();
                    // The list may be empty or null even on 200; the notifier receives it
                    // unchanged.
                    categoriesListNotifier.onEmkitCategoriesListSuccess(mMapCategories);

                } else {
                    categoriesListNotifier.onEmkitCategoriesListFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {

                // A transport failure is logged and reported to categoriesListNotifier.
                Log.e(TAG, "Unable to submit Get to API.");
                categoriesListNotifier.onEmkitCategoriesListFailure();

            }
        });
    }

    /**
     * Sends tableType and locationID directly, without an API key or header, and tolerates a null
     * notifier like getNewMap.
     */
    public void getMapLocations(String tableType, String locationID, MapLocationsNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getMapLocations(tableType, locationID).
                enqueue(new Callback<MapsLocation.MapsList>() {
                    @Override
                    public void onResponse(Call<MapsLocation.MapsList> call, Response<MapsLocation.MapsList> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if (notifier != null) {
                                notifier.onSuccess(response.body());
                            }

                        } else {
                            if (notifier != null) {
                                notifier.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MapsLocation.MapsList> call, Throwable t) {
                        Log.e(TAG, "Unable to submit Get to API.");
                        if (notifier != null) {
                            notifier.onFailure();
                        }
                    }

                });
    }

    /**
     * mapIds is sent as a single string, so any list formatting of several ids must already be
     * done by the caller; mNotifier must be non-null.
     */
    public void getMultipleMaps(String mapIds, final MultipleMapsNotifier mNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getMultipleMapDetails(context.getResources().getString(R.string.emkitAPIKey), mapIds).
                enqueue(new Callback<ArrayList<Maps>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Maps>> call, Response<ArrayList<Maps>> response) {

                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            ArrayList<Maps> mMapsDatas = response.body();
                            // On 200 the list is forwarded without a size or null check, unlike
                            // getMapPlaces, so an empty list counts as success here.
                            mNotifier.multipleMapDetailsSuccess(mMapsDatas);
                        } else {
                            mNotifier.multipleMapDetailsFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<Maps>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        mNotifier.multipleMapDetailsFailure();

                    }

                });

    }

    /**
     * Posts the JSON text poiCond as the request body and reports the returned places;
     * placesNotifier must be non-null.
     */
    public void getMapPlaces(String poiCond , final MapPlacesNotifier placesNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();

        // The string is sent verbatim with a JSON content type and UTF-8 encoding, so poiCond must
        // already be valid JSON; nothing here builds or checks it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), poiCond);

        mAPIService.getMapPlaces(context.getResources().getString(R.string.emkitAPIKey), requestBody).
                enqueue(new Callback<ArrayList<MapPlacesList>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MapPlacesList>> call, Response<ArrayList<MapPlacesList>> response) {

                        Log.e(TAG, "Map Success" + String.valueOf(response.body()));

                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                           if(response.body() != null && response.body().size()>0) {

                                // Safe to index element 0 only because the enclosing check
                                // requires a non-null, non-empty list.
                                Logger.i(TAG, "placesLists is ::" + response.body().get(0).getLocation_Id());

                                // An empty list on 200 goes to mapPlacesFailure instead, so a
                                // caller cannot tell "no places" from a failed request: for
                                // example a 200 with [] ends in mapPlacesFailure.
                                placesNotifier.mapPlacesSuccess(response.body());

                            }else {
                                placesNotifier.mapPlacesFailure();
                            }
                        } else {
                            placesNotifier.mapPlacesFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<MapPlacesList>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        placesNotifier.mapPlacesFailure();

                    }

                });
    }



    /**
     * Posts tableType as the JSON body and passes groupInstanceType to the service;
     * groupInstanceType is also handed back with the result so the receiver can match the data to
     * the request that produced it.
     */
    public void getPlayerGroupsData(String tableType , final String groupInstanceType, final MapPlayerGroupsNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();

        // Despite its name, tableType here is the JSON text of the request body and must already
        // be valid JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tableType);

        mAPIService.getGroupPlayerData(groupInstanceType,requestBody).
                enqueue(new Callback<ArrayList<MapPlayerGroupData>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MapPlayerGroupData>> call, Response<ArrayList<MapPlayerGroupData>> response) {

                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            ArrayList<MapPlayerGroupData> resultDatas = response.body();
                            // The list is forwarded even when null or empty; only the status
                            // decides between success and failure.
                            notifier.mapPlayerGroupDatasSuccess(resultDatas,groupInstanceType);
                        } else {
                            notifier.mapPlayerGroupDatasFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<MapPlayerGroupData>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.mapPlayerGroupDatasFailure();
                    }

                });
    }

    /**
     * Takes no parameters and needs no Context; the service method supplies everything the request
     * needs.
     */
    public void getTeamStatsData(final MapTeamStatsNotifier mTeamListsNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getTeamStatsData().
                enqueue(new Callback<MapTeamStatsResponse>() {
                    @Override
                    public void onResponse(Call<MapTeamStatsResponse> call, Response<MapTeamStatsResponse> response) {

                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if(response.body() != null) {
                                // A 200 with an empty body still ends in mapTeamFailure, so
                                // success always carries a non-null response object.
                                mTeamListsNotifier.mapTeamSuccess(response.body());
                            }else {
                                mTeamListsNotifier.mapTeamFailure();
                            }
                        } else {
                            mTeamListsNotifier.mapTeamFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<MapTeamStatsResponse> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        mTeamListsNotifier.mapTeamFailure();
                    }

                });
    }


    /**
     * Posts tableType as JSON to start the find-my-friend flow; success reports no data because
     * the response body is never read.
     */
    public void initiateFindMyFriendData(String tableType , final InitiateFindMyFriendsNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        // The caller must pass a complete JSON string, as it becomes the request body unchanged.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tableType);

        mAPIService.initiateFindMyFriend(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == EMKIT_HTTP_SUCCESS) {
                    // the response body will have the result of the API query
                    notifier.initiateFindMyFriendsSuccess();
                } else {
                    notifier.initiateFindMyFriendsFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.initiateFindMyFriendsFailure();
            }
        });
    }

    /**
     * Posts tableType as the JSON request body and reports success or failure by status alone.
     */
    public void getFriendLocationsData(String tableType , final FriendsLocationNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), tableType);

        mAPIService.getFriendLocationList(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == EMKIT_HTTP_SUCCESS) {
                    // the response body will have the result of the API query
                    notifier.onFriendsLocationSuccess(new EmkitMapsFriendList());
                } else {
                    notifier.onFriendsLocationFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendsLocationFailure();
            }
        });
    }

    /**
     * Unlike the posting methods, tableType is passed to the service as a plain string argument,
     * not wrapped in a RequestBody.
     */
    public void getFriendListData(String tableType , final FriendsListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        mAPIService.getFriendList(tableType).
                enqueue(new Callback<ArrayList<FriendsList>>() {
                    @Override
                    public void onResponse(Call<ArrayList<FriendsList>> call, Response<ArrayList<FriendsList>> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if(response.body() != null && response.body().size()>0) {
                                // Reached only when the list is non-null and has at least one
                                // entry; an empty list on 200 is reported as onFriendsListFailure.
                                notifier.onFriendsListSuccess(response.body());
                            }else {
                                notifier.onFriendsListFailure();
                            }
                        } else {
                            notifier.onFriendsListFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<FriendsList>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onFriendsListFailure();

                    }

                });
    }

    /**
     * The map is handed to the service unchanged, so its keys and value types must match what
     * allowFriendLocation expects; success reports no data.
     */
    public void allowFriendLocationData(HashMap<String, Object> mObject, final FriendMyLocationPermissionNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();

        mAPIService.allowFriendLocation(mObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == EMKIT_HTTP_SUCCESS) {
                    // the response body will have the result of the API query
                    notifier.onFriendMyLocationPermissionSuccess();
                } else {
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
            }
        });
    }

    /**
     * Mirrors allowFriendLocationData and reports to the same notifier methods, so the receiver
     * cannot tell from the callback alone which of the two requests completed.
     */
    public void disallowFriendLocationData(HashMap<String,Object> mObject , final FriendMyLocationPermissionNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();


        mAPIService.disallowFriendLocation(mObject).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == EMKIT_HTTP_SUCCESS) {
                    // the response body will have the result of the API query
                    notifier.onFriendMyLocationPermissionSuccess();
                } else {
                    notifier.onFriendMyLocationPermissionFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Unable to submit Get to API.");
                notifier.onFriendMyLocationPermissionFailure();
            }
        });
    }

    /**
     * On success the notifier receives the raw body text of the invite list.
     */
    public void getLocationInviteList(String tableType, final LocationInviteListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        mAPIService.getLocationInviteList(tableType).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            try {
                                // string() reads the whole body into memory and consumes it, so
                                // the body can be read only once; a read error is reported as
                                // failure after printing the stack trace.
                                notifier.onLocationInviteListSuccess(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                                notifier.onLocationInviteListFailure();
                            }
                        } else {
                            notifier.onLocationInviteListFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onLocationInviteListFailure();
                    }

                });
    }

    /**
     * Sends the map unchanged; on 200 the notifier is told only that the request succeeded, with
     * no response data passed on.
     */
    public void requestLocation(HashMap<String,Object> mObject, final RequestLocationNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.requestLocation(mObject).
                enqueue(new Callback<RetroResponse>() {
                    @Override
                    public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            RetroResponse retroResponse = response.body();
                            notifier.onRequestLocationSuccess();
                        } else {
                            notifier.onRequestLocationFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<RetroResponse> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onRequestLocationFailure();

                    }

                });
    }

    /**
     * Same shape as requestLocation: the map is sent as is and only the status reaches the
     * notifier.
     */
    public void acceptLocationInvitation(HashMap<String,Object> mObject, final AcceptLocationInvitationNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.acceptLocationInvitation(mObject).
                enqueue(new Callback<RetroResponse>() {
                    @Override
                    public void onResponse(Call<RetroResponse> call, Response<RetroResponse> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            RetroResponse retroResponse = response.body();
                            notifier.onAcceptLocationInvitationSuccess();
                        } else {
                            notifier.onAcceptLocationInvitationFailure();
                        }

                    }

                    @Override
                    public void onFailure(Call<RetroResponse> call, Throwable t) {
                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onAcceptLocationInvitationFailure();
                    }

                });
    }

    /**
     * Passes tableType as a plain argument; on 200 any non-null list is success, including an
     * empty one, unlike getRequestFriendList below.
     */
    public void getInviteFriendListDetails(String tableType, final EmkitFriendsInviteNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();

        mAPIService.getInviteFriendListDetails(tableType).
                enqueue(new Callback<ArrayList<EmkitInviteFriends>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EmkitInviteFriends>> call, Response<ArrayList<EmkitInviteFriends>> response) {

                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if(response.body() != null) {
                                // Contrast with getFriendListData: here a 200 with [] reaches
                                // onEmkitFriendsInviteSuccess rather than failure.
                                notifier.onEmkitFriendsInviteSuccess(response.body());
                            } else {
                                notifier.onEmkitFriendsInviteFailure();
                            }
                        } else {
                            notifier.onEmkitFriendsInviteFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EmkitInviteFriends>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onEmkitFriendsInviteFailure();
                    }

                });
    }

    /**
     * Passes tableType as a plain argument and treats a 200 with a null or empty list as failure.
     */
    public void getRequestFriendList(String tableType, final EmkitRequestFriendListNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getRequestFriendList(tableType).
                enqueue(new Callback<ArrayList<EmkitFindFriends>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EmkitFindFriends>> call, Response<ArrayList<EmkitFindFriends>> response) {
                        if (response.code() == EMKIT_HTTP_SUCCESS) {
                            // the response body will have the result of the API query
                            if(response.body() != null  && response.body().size()>0) {
                                notifier.onRequestFriendsListSuccess(response.body());
                            }else {
                                notifier.onRequestFriendsListFailure();
                            }
                        } else {
                            notifier.onRequestFriendsListFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EmkitFindFriends>> call, Throwable t) {

                        Log.e(TAG, "Unable to submit Get to API.");
                        notifier.onRequestFriendsListFailure();

                    }

                });
    }

    /**
     * Loads map data for mapTAblet; there is no status check, so every HTTP reply, including
     * errors, reaches LoadMapSuccess.
     */
    public void LoadingMapData(String mapTAblet , final LegacyLoadMapDataNotifier mNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        // s3url holds the value of R.string.emkitAPIKey, which is sent as the first argument of
        // loadMapData.
        String s3url = context.getResources().getString(R.string.emkitAPIKey);
        mAPIService.loadMapData(s3url,mapTAblet).
                enqueue(new Callback<Maps>() {
                    @Override
                    public void onResponse(Call<Maps> call, Response<Maps> response) {

                        // For a non-2xx reply Retrofit leaves body() null, so LoadMapSuccess must
                        // accept null; only transport errors reach LoadMapDataFailure.
                        mNotifier.LoadMapSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<Maps> call, Throwable t) {

                        mNotifier.LoadMapDataFailure();
                    }

                });
    }

    /**
     * The escalators and elevators of the location mapTAblet. Any HTTP status goes to
     * onMapEscalatorsSuccess, whose body may be null.
     */
    public void GetMapEscalators(String mapTAblet , final MapEscalatorsNotifier mNotifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        // The literal key replaces the resource-based value used elsewhere, so changing
        // R.string.emkitAPIKey does not affect this call.
        mAPIService.getMapEscalators("YOUR_EMKIT_API_KEY",mapTAblet).
                enqueue(new Callback<EmkitMapDirections>() {
                    @Override
                    public void onResponse(Call<EmkitMapDirections> call, Response<EmkitMapDirections> response) {

                        // Called for every HTTP reply; a 500 reply delivers a null body here
                        // rather than reaching onMapEscalatorsFailure.
                        mNotifier.onMapEscalatorsSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<EmkitMapDirections> call, Throwable t) {

                        mNotifier.onMapEscalatorsFailure();
                    }
                });
    }



    /**
     * Requests the beacon list with a literal key argument rather than the resource value; no
     * Context is needed.
     */
    public void GetBeaconList(final GetBeaconListNotifier notifier) {
        mAPIService = new VenueMapApiUtils().getAPIService();

        mAPIService.getBeaconList("YOUR_EMKIT_API_KEY").
                enqueue(new Callback<BeaconListData>() {
                    @Override
                    public void onResponse(Call<BeaconListData> call, Response<BeaconListData> response) {

                        // No status check: an error reply delivers null to onBeaconListSuccess,
                        // and only transport errors reach onBeaconListFailure.
                        notifier.onBeaconListSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BeaconListData> call, Throwable t) {

                        notifier.onBeaconListFailure();
                    }

                });
    }

    /**
     * The walkable grids of the location mapTAblet. The argument order (location first, key second)
     * is the reverse of GetMapEscalators and must match the service method's parameters.
     */
    public void getWalkablepathData(String mapTAblet , final WalkablePathNotifier mNotifier) {
        // Uses the same literal key as GetMapEscalators and GetBeaconList, so it also ignores
        // R.string.emkitAPIKey.
        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getWalkablepathData(mapTAblet,"YOUR_EMKIT_API_KEY").
                enqueue(new Callback<WalkableData>() {
                    @Override
                    public void onResponse(Call<WalkableData> call, Response<WalkableData> response) {
                        // As in the other unchecked methods, a non-2xx reply reaches
                        // onWalkablePathSuccess with a null body.
                        mNotifier.onWalkablePathSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<WalkableData> call, Throwable t) {

                        mNotifier.onWalkablePathFailure();
                    }
                });
    }

    /**
     * Searches POIs by category, type, search text and sort order within the location configured
     * in resources; all four strings are passed to the service as given.
     */
    public void getPoiListBasedOnCategory(String category_Id, String type_Id, String search_text, String sortBy , GetCategoryNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        // The location id is an integer resource turned into a string, for example 42 becomes
        // "42", and sent after the API key and before the caller's filters.
        mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)),category_Id,type_Id,search_text,sortBy).enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Every HTTP reply goes to onCategorySuccess, with a null body for non-2xx
                // replies.
                notifier.onCategorySuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.onCategoryFailure();
            }

        });
    }

    /**
     * Reuses the getPoiListBasedOnCategory endpoint but takes the location id from the caller and
     * sends empty strings for category, type, search text and sort.
     */
    public void getPoiListForLocation(String location_Id, final GetPoiListForLocationNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        // The four empty strings fill the filter parameters; whatever the server does with empty
        // values decides the returned list.
        mAPIService.getPoiListBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),location_Id,"","","","").enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // No status or null check, so poiListSuccess receives a null body on an error
                // reply.
                notifier.poiListSuccess(response.body());
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.poiListFailure();
            }
        });
    }

    /**
     * Sends data with a JSON content-type argument and the resource API key, and returns the raw
     * response text to the notifier.
     */
    public void getNavigationData(String data,NavigationDataNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        // Argument order is content type, API key, then data, matching the service method's
        // parameters.
        mAPIService.getNavigationData("application/json",context.getResources().getString(R.string.emkitAPIKey),data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stands in for a status check: Retrofit leaves body() null on non-2xx replies, so
                // a 404 reply ends here in navigationDataFailure.
                if (response.body() == null) {
                    notifier.navigationDataFailure();
                    return;
                }
                try {
                    // Reads and consumes the whole body as a string; an IOException while reading
                    // is reported as failure.
                    notifier.navigationDataSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                    notifier.navigationDataFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors print their stack trace instead of using Log, so they do not
                // appear under TAG.
                t.printStackTrace();
                notifier.navigationDataFailure();
            }
        });
    }

    /**
     * Fetches POIs for one category within the resource-configured location, using
     * getPoiBasedOnCategory rather than the filtered search endpoint.
     */
    public void getPoiBasedOnCategory(String category_Id, GetCategoryNotifier notifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getPoiBasedOnCategory(context.getResources().getString(R.string.emkitAPIKey),String.valueOf(context.getResources().getInteger(R.integer.emkit_location_id)),category_Id).enqueue(new Callback<Maps>() {
            @Override
            public void onResponse(Call<Maps> call, Response<Maps> response) {
                // Any reply reaches onCategorySuccess, and a non-2xx reply delivers a null body
                // there.
                if(response != null) {
                    notifier.onCategorySuccess(response.body());
                }else {
                    notifier.onCategoryFailure();
                }
            }

            @Override
            public void onFailure(Call<Maps> call, Throwable t) {
                notifier.onCategoryFailure();
            }

        });
    }

    /**
     * Loads the categories of one map; success is decided by body presence, not by status.
     */
    public void getMapSpecificCategories(String mapId, final MapBasedCategoryNotifier mNotifier) {

        mAPIService = new VenueMapApiUtils().getAPIService();
        mAPIService.getMapSpecificCategories(context.getResources().getString(R.string.emkitAPIKey), mapId).enqueue(new Callback<ArrayList<MapCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MapCategory>> call, Response<ArrayList<MapCategory>> response) {
                // Because Retrofit gives a null body for non-2xx replies, an error status lands in
                // onMapBasedCategoryFailure, while a 200 with an empty list still counts as
                // success.
                if (response.body() != null) {
                    // the response body will have the result of the API query
                    mNotifier.onMapBasedCategorySuccess(response.body());
                } else {
                    mNotifier.onMapBasedCategoryFailure();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MapCategory>> call, Throwable t) {
                mNotifier.onMapBasedCategoryFailure();
            }

        });
    }
}

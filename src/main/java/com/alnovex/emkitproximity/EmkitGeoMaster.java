/*
 * Connects geofence transitions to visit tracking. Entering or dwelling in a fence reports a begun
 * visit to EmProximity, and exiting reports an ended one; both are echoed to the optional static
 * userPlacesNotifier. Work starts only through one of the two init methods, and only when the app
 * holds foreground or background location access. The newer path observes a GeofenceClient the
 * caller supplies. The deprecated path first downloads the fence list using the API key from
 * resources, then creates, observes and registers its own client. Both paths also ask
 * ProximityController to fetch proximity receivers and ignore the result.
 */
package com.alnovex.emkitproximity;

import android.content.Context;

import com.google.android.gms.location.Geofence;
import com.alnovex.emkitproximity.holder.EmkitGeoFence;
import com.alnovex.emkitproximity.holder.EmkitGeofenceDataInterface;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.notifier.EmkitReceiverNotifier;
import com.alnovex.emkitproximity.notifier.EmkitUserPlacesNotifier;
import com.alnovex.emkitproximity.retrofit.EmkitGeoApiService;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.geofence.GeofenceClient;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class EmkitGeoMaster {

    private final Context context;
    /**
     * Static and set only by the deprecated init, so it persists across inits; the newer init uses
     * whatever value is already here, possibly null.
     */
    public static EmkitUserPlacesNotifier userPlacesNotifier;
    protected static EmkitGeoMaster geofenceMaster;
    private static String TAG = "EmkitGeoMaster";


    private EmkitGeoMaster(Context context) {
        this.context = context;
        Logger.i(TAG, "Master constructor");

    }

    /**
     * The context from the first call is kept for the life of the process; contexts passed later
     * are ignored.
     */
    public static EmkitGeoMaster getInstance(Context context) {
        if (geofenceMaster == null) {
            geofenceMaster = new EmkitGeoMaster(context);
        }

        return geofenceMaster;
    }

    /**
     * This should not be used anymore, Use {@link EmkitGeoMaster#init(GeofenceClient)} instead
     */
    @Deprecated
    public void init(EmkitUserPlacesNotifier emkitUserPlacesNotifier){
        Logger.i(TAG, "Master is initialized");
        userPlacesNotifier = emkitUserPlacesNotifier;
        // Either permission is enough. Without both, the notifier is still stored but no fetch or
        // observer is started.
        if(AndroidPermissions.hasBackgroundAccessToLocations()|| AndroidPermissions.hasForegroundAccessToLocations())
            addGeofenceObserver();
    }


    /**
     * @param geofenceClient is the Client that clients can build and extend using {@link GeofenceClient}
     */
    public void init(GeofenceClient geofenceClient){
        Logger.i(TAG, "Master is initialized");
        // Without foreground or background location access, the supplied client is not observed at
        // all.
        if(AndroidPermissions.hasBackgroundAccessToLocations()|| AndroidPermissions.hasForegroundAccessToLocations())
            addGeofenceObserver(geofenceClient);
    }

    private void addGeofenceObserver(GeofenceClient geofenceClient) {
        // The receiver fetch is started with empty callbacks, so its success or failure does not
        // affect observer registration.
        ProximityController.getInstance(context).getProximityReceivers(new EmkitReceiverNotifier() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {

            }
        });
        // Only attaches an observer; this method does not call createAndRegister on the supplied
        // client.
        geofenceClient.addObserver((transitionStatus, places) -> {
            Logger.e("Geofence Transition: " + transitionStatus + " Places List: " + places.toString());
            // Dwell is handled like enter, so a dwell after an enter calls didBeginVisit again.
            // Only the first place's id is used as place_name, so the list must hold at least one
            // place, and other fences in the same transition are not reported.
            if (transitionStatus == Geofence.GEOFENCE_TRANSITION_ENTER || transitionStatus == Geofence.GEOFENCE_TRANSITION_DWELL) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("place_name", places.get(0).getId());
                EmProximity.getInstance(context).didBeginVisit(hashMap);
                if (userPlacesNotifier != null) {
                    userPlacesNotifier.emkitUserPlacesUpdated("Entered "+places.get(0).getId());
                }
            } else if (transitionStatus == Geofence.GEOFENCE_TRANSITION_EXIT) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("place_name", places.get(0).getId());
                EmProximity.getInstance(context).didEndVisit(hashMap);
                if (userPlacesNotifier != null) {
                    userPlacesNotifier.emkitUserPlacesUpdated("Exited "+places.get(0).getId());
                }
            } else {
                if (userPlacesNotifier != null) {
                    userPlacesNotifier.emkitUserPlacesUpdateFailure();
                }
                Logger.e(TAG, "Error ");
            }
        });
    }

    @Deprecated
    private void addGeofenceObserver() {
        ProximityController.getInstance(context).getProximityReceivers(new EmkitReceiverNotifier() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError() {

            }
        });

        EmkitGeoApiService emkitGeoApiService = new EmkitGeoApiService(context);
        // The fence list comes from the service, keyed by the emkitAPIKey string resource; nothing
        // is observed or registered until this call succeeds.
        emkitGeoApiService.getGeofenceList(context.getString(R.string.emkitAPIKey), new EmkitGeofenceDataInterface() {
            @Override
            public void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFences) {
                // A new client is created on every successful fetch, so calling the deprecated
                // init again adds another client and observer.
                GeofenceClient geofenceClient = new GeofenceClient(context);
                geofenceClient.addObserver((transitionStatus, places) -> {
                    Logger.e("Geofence Transition: " + transitionStatus + " Places List: " + places.toString());
                    // Transitions are handled as in the newer path: enter and dwell begin a visit,
                    // exit ends one, and anything else reports a failure.
                    if (transitionStatus == Geofence.GEOFENCE_TRANSITION_ENTER || transitionStatus == Geofence.GEOFENCE_TRANSITION_DWELL) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("place_name", places.get(0).getId());
                        EmProximity.getInstance(context).didBeginVisit(hashMap);
                        if (userPlacesNotifier != null) {
                            userPlacesNotifier.emkitUserPlacesUpdated("Entered "+places.get(0).getId());
                        }
                    } else if (transitionStatus == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("place_name", places.get(0).getId());
                        EmProximity.getInstance(context).didEndVisit(hashMap);
                        if (userPlacesNotifier != null) {
                            userPlacesNotifier.emkitUserPlacesUpdated("Exited "+places.get(0).getId());
                        }
                    } else {
                        if (userPlacesNotifier != null) {
                            userPlacesNotifier.emkitUserPlacesUpdateFailure();
                        }
                        Logger.e(TAG, "Error ");
                    }
                });
                geofenceClient.createAndRegister(emkitGeoFences);

            }

            @Override
            public void onFailure() {
                // A failed list fetch is only logged; no geofences are registered and the notifier
                // is not told.
                Logger.e("Geofence list failed");
            }
        });
    }


}

/*
 * Turns geofence visits into place updates. The start of a visit adds the place to the proximity
 * store and the end removes it; then both tell the places listener and post the visit to the
 * sighting service as Sighted or Departed. The visit map must carry place_name, while place_id is
 * optional. The store is changed before anything is reported, so the listener and the sighting
 * call both come after the change.
 */
package com.alnovex.emkitproximity;

import android.content.Context;
import android.text.TextUtils;

import com.alnovex.emkitproximity.holder.CardGimbalDetails;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.notifier.SightingsNotifier;
import com.alnovex.initv2.core.InitConfig;
import com.lanmefen.utils.logs.Logger;

import java.util.HashMap;

/**
 * Place visits (geofence enter and exit): keeps the user's current places, reports the visit to
 * the sighting service and tells the places listener.
 */
public class EmProximity {
    private static final String TAG = "EmProximity";
    private static EmProximity instance;
    private final Context context;

    private EmProximity(Context context) {
        this.context = context;
    }

    public static EmProximity getInstance(Context context) {
        if (instance == null) {
            // Holds the application context when there is one, so the shared instance does not
            // keep an Activity alive.
            instance = new EmProximity(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void didBeginVisit(HashMap<String, String> visit) {
        String placeName = visit.get("place_name");
        if (placeName == null) return;
        // A missing place_id is stored as an empty string by addSightedPlace.
        ProximityController.getInstance(context).addSightedPlace(placeName, visit.get("place_id"));
        sendVisit(placeName, "Sighted");
    }

    public void didEndVisit(HashMap<String, String> visit) {
        String placeName = visit.get("place_name");
        if (placeName == null) return;
        ProximityController.getInstance(context).removeSightedPlace(placeName);
        sendVisit(placeName, "Departed");
    }

    private void sendVisit(String placeName, String triggeringEvent) {
        EmkitUserPlacesUpdatedNotifer placesNotifier = ProximityMaster.getPlaceUpdateNotifier();
        if (placesNotifier != null) {
            // The listener is told on every visit, even when the sighting URL below is missing.
            placesNotifier.oneMkitUserPlacesUpdated(ProximityMaster.getInstance(context).getUserPlaces());
        }
        String sightingURL = InitConfig.buildInitCore(context).getSightingURL();
        // With an empty or null sighting URL the visit is logged and not sent, for example "no
        // sighting URL for Sighted Gate A".
        if (TextUtils.isEmpty(sightingURL)) {
            Logger.e(TAG, "no sighting URL for " + triggeringEvent + " " + placeName);
            return;
        }
        String userId = InitConfig.buildInitCore(context).getVzUserId();
        // Both callback branches only log, and the card details of a successful answer are not
        // used here.
        ProximityMaster.getInstance(context).sendSightingInfo(sightingURL, userId, placeName, triggeringEvent, null, new SightingsNotifier() {
            @Override
            public void onSightingsSuccess(CardGimbalDetails cardGimbalDetails) {
                Logger.i(TAG, triggeringEvent + " " + placeName + " sent");
            }

            @Override
            public void onSightingsError() {
                Logger.e(TAG, triggeringEvent + " " + placeName + " not sent");
            }
        });
    }
}

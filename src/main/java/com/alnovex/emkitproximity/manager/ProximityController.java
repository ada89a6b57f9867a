/*
 * Keeps the places the user is in as a private preferences file, one entry per place name with the
 * place id as its value, and starts loading the beacon receivers from the beacons URL. Visits
 * write and remove entries, and getSightedPlaces and getSightedList read them back. Because the
 * place name is the key, entering the same place twice keeps one entry with the latest id.
 */
package com.alnovex.emkitproximity.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alnovex.emkitproximity.ProximityMaster;
import com.alnovex.emkitproximity.holder.EmkitSightedPlaces;
import com.alnovex.emkitproximity.notifier.EmkitReceiverNotifier;
import com.alnovex.initv2.core.InitConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps the places the user is in (the "sight_beacons" store: place name to place id) and loads
 * the beacon receivers from the beacons URL of the application data.
 */
public class ProximityController {
    /**
     * Replaced on every getProximityReceivers call. The no-argument forms set it to null, so a
     * listener from an earlier call is dropped.
     */
    public static EmkitReceiverNotifier notifier;
    private static ProximityController instance;
    private final Context context;

    private ProximityController(Context context) {
        this.context = context;
    }

    public static ProximityController getInstance(Context context) {
        if (instance == null) {
            instance = new ProximityController(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void initiateProximity() {
        getProximityReceivers();
    }

    public void getProximityReceivers() {
        getProximityReceivers(null);
    }

    public void getProximityReceivers(EmkitReceiverNotifier receiverNotifier) {
        notifier = receiverNotifier;
        String beaconsURL = InitConfig.buildInitCore(context).getBeaconsURL();
        if (TextUtils.isEmpty(beaconsURL)) {
            // An empty or null beacons URL ends the load at once, and onError is reported only
            // when a listener was given.
            if (notifier != null) notifier.onError();
            return;
        }
        ProximityMaster.getInstance(context).getBeaconList(beaconsURL);
    }

    public void addSightedPlace(String placeName, String placeId) {
        sightedStore().edit().putString(placeName, placeId == null ? "" : placeId).apply();
    }

    public void removeSightedPlace(String placeName) {
        sightedStore().edit().remove(placeName).apply();
    }

    public ArrayList<EmkitSightedPlaces> getSightedPlaces() {
        ArrayList<EmkitSightedPlaces> places = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sightedStore().getAll().entrySet()) {
            EmkitSightedPlaces place = new EmkitSightedPlaces();
            place.setPlace_name(entry.getKey());
            // String.valueOf turns the stored value into text, so an id recorded for a null
            // place_id reads back as an empty string.
            place.setPlace_id(String.valueOf(entry.getValue()));
            places.add(place);
        }
        return places;
    }

    public ArrayList<EmkitSightedPlaces> getSightedPlacesInfo() {
        return getSightedPlaces();
    }

    public String getSightedList() {
        // Place names joined by commas, for example Gate A,Lounge; an empty store gives an empty
        // string.
        return TextUtils.join(",", sightedStore().getAll().keySet());
    }

    private SharedPreferences sightedStore() {
        return context.getSharedPreferences("sight_beacons", Context.MODE_PRIVATE);
    }
}

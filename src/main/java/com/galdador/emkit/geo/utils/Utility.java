/*
 * Thin wrapper over one private SharedPreferences file. It keeps booleans under keys the caller
 * chooses, and the geofence list as one JSON string under geofence_list. Writes use apply, so they
 * return before the data reaches disk.
 */
package com.galdador.emkit.geo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdador.emkit.geo.holder.EmkitGeoFence;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the server switches and the created geofences in the geofence preferences.
 */
public class Utility {

    private static final String PREFERENCES = "emkit_geofence";
    private static final String GEOFENCE_LIST = "geofence_list";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveResponse(Context context, boolean value, String key) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getResponse(Context context, String key) {
        // A key that was never saved reads as false.
        return preferences(context).getBoolean(key, false);
    }

    public static void saveSharedPreferencesLogList(Context context, List<EmkitGeoFence> geofences) {
        // Gson writes every non-transient field, including the locally set distance, so a reloaded
        // geofence keeps the distance it had when it was saved.
        preferences(context).edit().putString(GEOFENCE_LIST, new Gson().toJson(geofences)).apply();
    }

    public static List<EmkitGeoFence> loadSharedPreferencesLogList(Context context) {
        String json = preferences(context).getString(GEOFENCE_LIST, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<EmkitGeoFence> list = new Gson().fromJson(json, new TypeToken<ArrayList<EmkitGeoFence>>() {}.getType());
        // A missing entry and a stored JSON null both give an empty, modifiable list instead of
        // null.
        return list == null ? new ArrayList<EmkitGeoFence>() : list;
    }
}

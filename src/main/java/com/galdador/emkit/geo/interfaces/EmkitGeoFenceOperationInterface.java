/*
 * Three steps on geofences, each given a Context; only onFetch also receives the fetched list.
 */
package com.galdador.emkit.geo.interfaces;

import android.content.Context;

import com.galdador.emkit.geo.holder.EmkitGeoFence;

import java.util.List;

/**
 * Operations on the monitored geofences.
 */
public interface EmkitGeoFenceOperationInterface {

    void onFetch(Context context, List<EmkitGeoFence> geofenceList);

    void onAdd(Context context);

    void onRemove(Context context);
}

package com.galdador.emkit.geo.utils;

import com.galdador.emkit.geo.holder.EmkitGeoFence;

import java.util.ArrayList;
import java.util.List;

/**
 * Geofences shared between the master, the tracker and the services.
 */
public class GlobalClass {

    /** Every geofence fetched from the server. */
    public static List<EmkitGeoFence> emkitGeoFenceTotalDetails = new ArrayList<>();

    /** The nearest geofences (at most ten) around the user. */
    public static List<EmkitGeoFence> emkitGeoFencedynamic = new ArrayList<>();
}

/*
 * The two results of EmkitGeoUtility.getSpeedFromLocationInMH, split at a speed threshold.
 */
package com.galdador.emkit.geo.utils;

/**
 * How fast the user moves.
 */
public enum EmkitGeoSpeedMode {
    WALKING,
    DRIVING
}

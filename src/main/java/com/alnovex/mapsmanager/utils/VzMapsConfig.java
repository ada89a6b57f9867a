/*
 * Process-wide settings kept in static fields and read by the maps views. Every view sees the same
 * values, and a change reaches only views that read it afterwards. Values return to these defaults
 * when the process restarts.
 */
package com.alnovex.mapsmanager.utils;

import com.alnovex.mapsmanager.R;

/**
 * Settings of the maps views (colours, search highlight, outdoor map behaviour). The defaults below apply until the
 * host app changes them.
 */
public class VzMapsConfig {

    public enum MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

    /**
     * The public fields here are written directly, with no setter in between.
     */
    public static MapType mapType = MapType.NORMAL;
    public static boolean isZoomOutLimited = true;
    public static boolean isMapRotationEnabled = false;
    /**
     * These hold colour resource ids, not colour values, so a view resolves them through a Context
     * before drawing.
     */
    public static int filterOnColor = R.color.maps_green;
    public static int outdoorBackgroundOverlayColor = R.color.maps_black;

    /**
     * Of the private settings, only blueDotEnabled can be changed through this class; the rest are
     * exposed read-only.
     */
    private static boolean blueDotEnabled = false;
    private static boolean showChangeLocation = true;
    /**
     * The zoom level used when no other zoom is given.
     */
    private static int defaultZoom = 17;
    private static int categoriesOnBackgroundColor = R.color.maps_green;
    private static int categoriesOnTextColor = R.color.maps_white;
    private static int categoriesOffBackgroundColor = R.color.maps_white;
    private static int categoriesOffTextColor = R.color.maps_black;
    /**
     * The highlight colours are hex strings in the same form SearchColor holds, passed on as text
     * rather than parsed.
     */
    private static String filterFillColor = "#2E7D32";
    private static String filterBorderColor = "#1B5E20";
    /**
     * The opacity is text in the 0 to 1 range SearchOpacity uses, so "0.6" leaves the shapes
     * partly transparent.
     */
    private static String filterOpacity = "0.6";
    /**
     * Each flag switches its matching fill, border or opacity value on or off, as the enabled
     * field of SearchColor and SearchOpacity does.
     */
    private static boolean filterFillEnabled = true;
    private static boolean filterBorderEnabled = true;
    private static boolean filterOpacityEnabled = true;
    private static boolean filterRemoveGrouping = false;
    private static int filterType = 0;
    private static int filterSpecific = 0;

    public static boolean isBlueDotEnabled() {
        return blueDotEnabled;
    }

    public static void setBlueDotEnabled(boolean enabled) {
        blueDotEnabled = enabled;
    }

    public static boolean shouldShowChangeLocation() {
        return showChangeLocation;
    }

    public static int getDefaultZoom() {
        return defaultZoom;
    }

    public static int getCategoriesOnBackgroundColor() {
        return categoriesOnBackgroundColor;
    }

    public static int getCategoriesOnTextColor() {
        return categoriesOnTextColor;
    }

    public static int getCategoriesOffBackgroundColor() {
        return categoriesOffBackgroundColor;
    }

    public static int getCategoriesOffTextColor() {
        return categoriesOffTextColor;
    }

    public static String getFilterFillColor() {
        return filterFillColor;
    }

    public static String getFilterBorderColor() {
        return filterBorderColor;
    }

    public static String getFilterOpacity() {
        return filterOpacity;
    }

    public static boolean isFilterFillEnabled() {
        return filterFillEnabled;
    }

    public static boolean isFilterBorderEnabled() {
        return filterBorderEnabled;
    }

    public static boolean isFilterOpacityEnabled() {
        return filterOpacityEnabled;
    }

    public static boolean shouldFilterRemoveGrouping() {
        return filterRemoveGrouping;
    }

    public static int getFilterType() {
        return filterType;
    }

    public static int getFilterSpecific() {
        return filterSpecific;
    }
}

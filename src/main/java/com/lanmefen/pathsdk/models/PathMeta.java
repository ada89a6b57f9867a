/*
 * Plain holder with public fields that route code fills and reads directly; nothing is computed or
 * checked here.
 */
package com.lanmefen.pathsdk.models;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * The result of one route search: its length in metres, the lines to draw and the turn
 * directions along it.
 */
public class PathMeta {
    public int distance;
    public List<PolylineOptions> polylineOptions;
    public List<Direction> directions;
}

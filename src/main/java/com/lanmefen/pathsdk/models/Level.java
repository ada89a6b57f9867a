/*
 * Parcelable model of one level read from JSON, holding its geocodes, paths, directions grouped
 * under string keys, and overlays. getDirections flattens the groups once into a map keyed by each
 * direction's id and caches it in a transient field that neither Gson nor the parcel carries.
 * getGeocodeMap and getBounds derive an id lookup and a bounding box from the geocode list on
 * every call. Equality is by level id alone.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level implements Parcelable {

    @SerializedName("level_id")
    private String levelId;

    @SerializedName("geocodes")
    private List<Geocode> geocodes;

    @SerializedName("path_list")
    private List<Path> pathList;

    @SerializedName("directions")
    private Map<String, List<Direction>> directions;

    @SerializedName("overlays")
    private List<Overlay> overlays;

    /**
     * Gson skips transient fields, so the cache never comes from JSON and is rebuilt from
     * directions on first use.
     */
    private transient Map<String, Direction> flatDirections;

    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes; the directions map is filled in place with the
     * Direction class loader so its list values come back as written.
     */
    protected Level(Parcel in) {
        levelId = in.readString();
        geocodes = in.createTypedArrayList(Geocode.CREATOR);
        pathList = in.createTypedArrayList(Path.CREATOR);
        directions = new HashMap<>();
        in.readMap(directions, Direction.class.getClassLoader());
        overlays = in.createTypedArrayList(Overlay.CREATOR);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelId);
        dest.writeTypedList(geocodes);
        dest.writeTypedList(pathList);
        dest.writeMap(directions);
        dest.writeTypedList(overlays);
    }

    public String getLevelId() {
        return levelId != null ? levelId : "";
    }

    /**
     * Built anew on each call; when two geocodes share an id, the later one in the list wins.
     */
    public Map<String, Geocode> getGeocodeMap() {
        final Map<String, Geocode> geocodeMap = new HashMap<>();
        if (this.geocodes != null) {
            for (Geocode geocode : this.geocodes) {
                geocodeMap.put(geocode.getGeocodeId(), geocode);
            }
        }
        return geocodeMap;
    }

    public Map<String, Direction> getDirections() {
        // Rebuilds when the cache is missing or empty, so a level without directions recomputes on
        // every call. The returned map is the cache itself, so changes to it persist.
        if (this.flatDirections == null || this.flatDirections.isEmpty()) {
            final Map<String, Direction> flatDirections = new HashMap<>();
            if (this.directions != null) {
                for (String key : this.directions.keySet()) {
                    final List<Direction> directionList = this.directions.get(key);
                    if (directionList != null) {
                        for (Direction direction : directionList) {
                            if (direction != null) {
                                // Group keys are dropped; directions with the same id in several
                                // groups collapse into one entry, the one put last.
                                flatDirections.put(direction.getId(), direction);
                            }
                        }
                    }
                }
            }
            this.flatDirections = flatDirections;
        }
        return this.flatDirections;
    }


    /**
     * Null without a geocode list.
     */
    public LatLngBounds getBounds() {
        if (this.geocodes == null) {
            return null;
        }
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (Geocode geocode : this.geocodes) {
            builder.include(geocode.getCoordinates());
        }
        // With an empty list build throws IllegalStateException, which is caught here so the
        // caller gets null.
        try {
            return builder.build();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The fallback is a fresh empty list, so adding to it does not change the level; getPathList
     * works the same way.
     */
    public List<Overlay> getOverlays() {
        return this.overlays != null ? this.overlays : new ArrayList<>();
    }

    public List<Path> getPathList() {
        return this.pathList != null ? this.pathList : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "Level{" +
                "levelId='" + levelId + '\'' +
                ", geocodes=" + geocodes +
                ", pathList=" + pathList +
                ", directions=" + directions +
                ", overlays=" + overlays +
                ", flatDirections=" + flatDirections +
                '}';
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object o) {
        return o instanceof Level && ((Level) o).getLevelId().equals(this.getLevelId());
    }
}

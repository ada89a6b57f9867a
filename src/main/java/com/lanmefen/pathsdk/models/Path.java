/*
 * Holds one path as Gson reads it and turns it into a GeoPath edge once the level's geocodes are
 * known by id. The Parcel constructor and writeToParcel handle the same fields in the same order,
 * with the nullable active flag stored as a three-valued byte. getPathId and isActive give
 * defaults for missing JSON values.
 */
package com.lanmefen.pathsdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A path of a level as read from JSON: the ids of the geocodes it runs through, in order. A path
 * is active and one-way unless the JSON says otherwise.
 */
public class Path implements Parcelable {

    @SerializedName("path_id")
    private String pathId;

    @SerializedName("geocodes")
    private List<String> geocodes;

    /**
     * Boxed so that a missing JSON value stays null, which isActive reads as active.
     */
    @SerializedName("active")
    private Boolean active;

    /**
     * Primitive, so a missing JSON value reads as false, meaning one-way.
     */
    @SerializedName("bidirectional")
    private boolean bidirectional;

    @SerializedName("style")
    private PathStyle style;

    public static final Creator<Path> CREATOR = new Creator<Path>() {
        @Override
        public Path createFromParcel(Parcel in) {
            return new Path(in);
        }

        @Override
        public Path[] newArray(int size) {
            return new Path[size];
        }
    };

    /**
     * Field order must match writeToParcel exactly.
     */
    private Path(Parcel in) {
        pathId = in.readString();
        geocodes = in.createStringArrayList();
        byte activeByte = in.readByte();
        // 2 stands for null, 1 for true and 0 for false, as writeToParcel writes them.
        active = activeByte == 2 ? null : activeByte == 1;
        bidirectional = in.readByte() != 0;
        style = in.readParcelable(PathStyle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pathId);
        dest.writeStringList(geocodes);
        dest.writeByte((byte) (active == null ? 2 : active ? 1 : 0));
        dest.writeByte((byte) (bidirectional ? 1 : 0));
        dest.writeParcelable(style, flags);
    }

    public String getPathId() {
        // Empty, never null, so the GeoPath always gets a non-null id.
        return pathId != null ? pathId : "";
    }

    public boolean isActive() {
        return active == null || active;
    }

    /**
     * The graph edge of this path, from its first geocode (u) to its last (v), weighted by its
     * length in metres. Ids missing from the map are left out.
     */
    public GeoPath toGeoPath(Map<String, Geocode> allGeocodes) {
        List<Geocode> resolved = new ArrayList<>();
        if (geocodes != null) {
            for (String id : geocodes) {
                Geocode geocode = allGeocodes.get(id);
                if (geocode != null) {
                    resolved.add(geocode);
                }
            }
        }
        GeoPath geoPath = new GeoPath();
        geoPath.setId(getPathId());
        geoPath.setGeocodes(resolved);
        if (!resolved.isEmpty()) {
            // u and v are set only when at least one id resolves: with geocodes ["a", "b", "c"]
            // and "b" missing from the map, the edge runs from a to c through [a, c].
            geoPath.setU(resolved.get(0).getGeocodeId());
            geoPath.setV(resolved.get(resolved.size() - 1).getGeocodeId());
        }
        // Called after the geocodes and both ends are set, so the weight is computed from them.
        geoPath.calculateWeight();
        geoPath.setStyle(style);
        geoPath.setBidirectional(bidirectional);
        return geoPath;
    }

    @Override
    public String toString() {
        return "Path{" +
                "pathId='" + pathId + '\'' +
                ", geocodes=" + geocodes +
                ", active=" + active +
                ", bidirectional=" + bidirectional +
                ", style=" + style +
                '}';
    }
}

/*
 * A Gson-mapped location with an id, a name, a type and its levels. There are getters only, so the
 * values come from JSON parsing alone. The nested MapsList gives Gson a concrete type for the JSON
 * array the locations API returns.
 */
package com.alnovex.mapsmanager.holder;

import com.alnovex.mapsmanager.model.MapItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One map location of the venue with its levels, as listed by the maps locations API.
 */
public class MapsLocation implements Serializable {

    /** The locations API answers with a JSON array of locations. */
    public static class MapsList extends ArrayList<MapsLocation> {
    }

    @SerializedName("location_id")
    private String locationId;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("location_type")
    private String locationType;
    /**
     * Starts as an empty list and is read from the JSON key "levels". A missing key keeps it
     * empty, but an explicit JSON null sets it to null.
     */
    private List<MapItem> levels = new ArrayList<>();

    public String getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationType() {
        return locationType;
    }

    public List<MapItem> getLevels() {
        return levels;
    }
}

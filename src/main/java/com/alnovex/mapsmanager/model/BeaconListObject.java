/*
 * Holds a beacon's id, its level and its map point as strings. beacon_id, x and y carry the same
 * names as their JSON keys, while levelId is matched to level_id through its annotation.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One beacon of the venue with the level and the map point where it hangs.
 */
public class BeaconListObject implements Serializable {

    private String beacon_id;
    /**
     * Gson reads and writes this field under level_id, so the Java field can be renamed without
     * changing the JSON key. Without the annotation it would parse as null.
     */
    @SerializedName("level_id")
    private String levelId;
    private String x;
    private String y;

    public String getBeacon_id() {
        return beacon_id;
    }

    public void setBeacon_id(String beacon_id) {
        this.beacon_id = beacon_id;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}

/*
 * Describes an indoor map spot: separate zoom levels for two mobile platforms, a level id, a
 * location id and a map position. The class is Serializable so instances can be written out whole,
 * and each field is reached only through its getter and setter.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.MapPosition;

import java.io.Serializable;

public class EmkitIndoorClass implements Serializable {

    /**
     * Zoom levels are stored as strings, so a caller must parse them before use; nothing here
     * checks their format.
     */
    String android_zoom_level;
    String ios_zoom_level;
    String level_id;
    String location_id;
    private MapPosition position;

    public String getAndroid_zoom_level() {
        return android_zoom_level;
    }

    public void setAndroid_zoom_level(String android_zoom_level) {
        this.android_zoom_level = android_zoom_level;
    }

    public String getIos_zoom_level() {
        return ios_zoom_level;
    }

    public void setIos_zoom_level(String ios_zoom_level) {
        this.ios_zoom_level = ios_zoom_level;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public MapPosition getPosition() {
        return position;
    }

    public void setPosition(MapPosition position) {
        this.position = position;
    }
}

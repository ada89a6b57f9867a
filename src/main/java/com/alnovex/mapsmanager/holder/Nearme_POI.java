/*
 * Holds one near-me result in plain nullable fields with no checks or logic of its own. Every
 * field starts null and keeps whatever a setter passes in. Callers read errorCode to tell a failed
 * lookup from a found one.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * The near-me answer for the user's position (level, point and zoom), also kept for a saved marker; errorCode is set when no position was found.
 */
public class Nearme_POI implements Serializable {

    private String location_id;
    private String level_id;
    private String type;
    /**
     * The zoom level is kept as text, so a caller parses it before use, and a value that is not a
     * number fails there rather than here.
     */
    private String android_zoom_level;
    private MapPosition position;
    /**
     * Nothing here ties errorCode to the other fields, so on failure the position fields may
     * simply be left null.
     */
    private String errorCode;
    private String errorMessage;

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAndroid_zoom_level() {
        return android_zoom_level;
    }

    public void setAndroid_zoom_level(String android_zoom_level) {
        this.android_zoom_level = android_zoom_level;
    }

    public MapPosition getPosition() {
        return position;
    }

    public void setPosition(MapPosition position) {
        this.position = position;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

/*
 * Describes one map level as it arrives in JSON: its points of interest, image and vector-image
 * addresses, level name, type and id, update time, position and zoom, focal points, a bounding box
 * and several flags. Gson's SerializedName maps the snake_case JSON keys to the camelCase fields,
 * while fields without it must match their JSON key exactly. Several fields, such as the level id,
 * the point list and the bounding box, have getters but no setters, so within this class they are
 * filled only by deserialization.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MapItem implements Serializable {

    /**
     * Returned by reference; a level whose JSON has no poi_list key leaves this null rather than
     * an empty list.
     */
    @SerializedName("poi_list")
    private List<MapPoi> poiList;
    @SerializedName("map_image")
    private String mapImage;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("level_type")
    private String levelType;
    @SerializedName("level_id")
    private String levelId;
    @SerializedName("default_active")
    private String defaultActive;
    @SerializedName("updated_time")
    private String updatedTime;
    @SerializedName("map_svg_image")
    private String mapSvgImage;
    /**
     * No SerializedName, so these match the JSON keys latitude and longitude as written; the
     * values stay strings and callers must parse them.
     */
    private String latitude;
    private String longitude;
    @SerializedName("android_zoom_level")
    private String androidZoomLevel;
    /**
     * Focal points come in two pairs, X/Y here and latitude/longitude below, each kept as text
     * read from keys spelled exactly like the fields.
     */
    private String focalPointX;
    private String focalPointY;
    @SerializedName("map_geojson_url")
    private String mapGeoJsonUrl;
    /**
     * A primitive flag, so when the key is absent from the JSON it reads false.
     */
    @SerializedName("turn_by_turn")
    private boolean turnByTurn;
    /**
     * Corners of the level's bounding box, read from keys named exactly like the fields; a missing
     * key leaves 0.0, which cannot be told from a real zero coordinate.
     */
    private double northEastLatitude;
    private double northEastLongitude;
    private double southWestLatitude;
    private double southWestLongitude;
    @SerializedName("overlay_map_image")
    private boolean overlayMapImage;
    /**
     * Read from the path_flags key and exposed through isPath_flag, whose name differs from the
     * field's.
     */
    @SerializedName("path_flags")
    private boolean pathFlags;
    private String focalPointLat;
    private String focalPointLong;
    private String rotation;

    public String getAndroidZoomLevel() {
        return androidZoomLevel;
    }

    public void setAndroidZoomLevel(String androidZoomLevel) {
        this.androidZoomLevel = androidZoomLevel;
    }

    public String getFocalPointX() {
        return focalPointX;
    }

    public void setFocalPointX(String focalPointX) {
        this.focalPointX = focalPointX;
    }

    public String getFocalPointY() {
        return focalPointY;
    }

    public void setFocalPointY(String focalPointY) {
        this.focalPointY = focalPointY;
    }


    public String getMapGeoJsonUrl() {
        return mapGeoJsonUrl;
    }

    public void setMapGeoJsonUrl(String mapGeoJsonUrl) {
        this.mapGeoJsonUrl = mapGeoJsonUrl;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    /**
     * @return The levelId
     */
    public String getLevelId() {
        return levelId;
    }

    /**
     * @return The defaultActive
     */
    public String getDefaultActive() {
        return defaultActive;
    }

    /**
     * @return The levelName
     */
    public String getLevelName() {
        return levelName;
    }

    /**
     * @return The mapImage
     */
    public String getMapImage() {
        return mapImage;
    }

    public List<MapPoi> getPoiList() {
        return poiList;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getMapSvgImage() {
        return mapSvgImage;
    }

    public void setMapSvgImage(String mapSvgImage) {
        this.mapSvgImage = mapSvgImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public double getNorthEastLatitude() {
        return northEastLatitude;
    }

    public double getNorthEastLongitude() {
        return northEastLongitude;
    }

    public double getSouthWestLatitude() {
        return southWestLatitude;
    }

    public double getSouthWestLongitude() {
        return southWestLongitude;
    }

    public boolean isTurnByTurn() {
        return turnByTurn;
    }

    public void setOverlayMapImage(boolean overlayMapImage) {
        this.overlayMapImage = overlayMapImage;
    }

    public boolean isOverlayMapImage() {
        return overlayMapImage;
    }

    public boolean isPath_flag() {
        return pathFlags;
    }
}

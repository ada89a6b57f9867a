/*
 * Describes one map level as a serializable bean: level identity and type, image sources in
 * raster, SVG and GeoJSON form, zoom and navigation flags, a list of points of interest, and
 * position data for rotation, latitude and longitude and a focal point. Gson fills most fields
 * from snake_case JSON keys through @SerializedName, and the getters and setters pass values
 * through unchanged.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderMaps implements Serializable {

    @Expose
    @SerializedName("level_id")
    private String levelId;

    /**
     * defaultActive arrives as a string, not a boolean, so callers compare its text rather than
     * test a flag.
     */
    @Expose
    @SerializedName("default_active")
    private String defaultActive;

    @Expose
    @SerializedName("level_name")
    private String levelName;

    @Expose
    @SerializedName("level_type")
    private String levelType;

    @Expose
    @SerializedName("map_image")
    private String mapImage;

    @Expose
    @SerializedName("updated_time")
    private String updatedTime;

    /**
     * The JSON key here is mapSvgImage in camelCase while the field is map_svg_image, the reverse
     * of the other fields; the getter and setter keep the underscore name.
     */
    @Expose
    @SerializedName("mapSvgImage")
    private String map_svg_image;

    @Expose
    @SerializedName("map_geojson_url")
    private String mapGeojsonUrl;

    /**
     * zoomLevel is a string, so it must be parsed before use as a number.
     */
    @Expose
    @SerializedName("zoom_level")
    private String zoomLevel;

    /**
     * turnByTurn and overlayMapImage are Boolean objects and stay null when their keys are absent,
     * so unboxing them needs a null check.
     */
    @Expose
    @SerializedName("turn_by_turn")
    private Boolean turnByTurn;


    @Expose
    @SerializedName("overlay_map_image")
    private Boolean overlayMapImage;

    @Expose
    @SerializedName("poi_list")
    private ArrayList<OrderPoiList> poiList;

    private String rotation;
    private Double latitude;
    private Double longitude;
    private String focalPointX;
    private String focalPointY;
    private String focalPointLat;
    private String focalPointLong;

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getDefaultActive() {
        return defaultActive;
    }

    public void setDefaultActive(String defaultActive) {
        this.defaultActive = defaultActive;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getMap_svg_image() {
        return map_svg_image;
    }

    public void setMap_svg_image(String map_svg_image) {
        this.map_svg_image = map_svg_image;
    }

    public String getMapGeojsonUrl() {
        return mapGeojsonUrl;
    }

    public void setMapGeojsonUrl(String mapGeojsonUrl) {
        this.mapGeojsonUrl = mapGeojsonUrl;
    }

    public String getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(String zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public Boolean getTurnByTurn() {
        return turnByTurn;
    }

    public void setTurnByTurn(Boolean turnByTurn) {
        this.turnByTurn = turnByTurn;
    }

    public Boolean getOverlayMapImage() {
        return overlayMapImage;
    }

    public void setOverlayMapImage(Boolean overlayMapImage) {
        this.overlayMapImage = overlayMapImage;
    }

    public ArrayList<OrderPoiList> getPoiList() {
        return poiList;
    }

    public void setPoiList(ArrayList<OrderPoiList> poiList) {
        this.poiList = poiList;
    }

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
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

    public String getFocalPointLat() {
        return focalPointLat;
    }

    public void setFocalPointLat(String focalPointLat) {
        this.focalPointLat = focalPointLat;
    }

    public String getFocalPointLong() {
        return focalPointLong;
    }

    public void setFocalPointLong(String focalPointLong) {
        this.focalPointLong = focalPointLong;
    }
}

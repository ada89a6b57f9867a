/*
 * Describes one location and its maps: name, id, timezone, coordinates, images, a near-me switch
 * and the list of MapItem entries. The SerializedName annotations bind fields to Gson JSON keys
 * that differ from the Java names; fields without one bind by their exact field name. Implements
 * Serializable, so the whole object, including the maps list, can be serialized as long as MapItem
 * is serializable too.
 */
package com.alnovex.mapsmanager.holder;

import com.google.gson.annotations.SerializedName;
import com.alnovex.mapsmanager.model.MapItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Maps implements Serializable {


    /**
     * Gson matches the JSON key, not the field name, so changing the annotation string breaks
     * parsing of existing payloads, while renaming the field does not.
     */
    @SerializedName("location_Name")
    private String locationName;

    @SerializedName("location_Id")
    private String locationId;

    @SerializedName("updated_time")
    private String updatedTime;

    @SerializedName("turn_by_turn_ad")
    private String turnByTurnAd;

    @SerializedName("map_image")
    private String mapImage;
    @SerializedName("poi_search_result_icon")
    private String poiSearchResultIcon;

    /**
     * No annotation here, so the JSON keys must be exactly latitude and longitude.
     */
    private String latitude;
    private String longitude;


    @SerializedName("location_timezone")
    private String locationTimeZone;

    /**
     * Boxed so an absent key stays null; unboxing getNearMeEnabled() into a boolean then throws
     * NullPointerException.
     */
    @SerializedName("near_me_enabled")
    private Boolean nearMeEnabled;

    private ArrayList<MapItem> maps;

    public Boolean getNearMeEnabled() {
        return nearMeEnabled;
    }

    public void setNearMeEnabled(Boolean nearMeEnabled) {
        this.nearMeEnabled = nearMeEnabled;
    }

    public void setMaps(ArrayList<MapItem> maps) {
        this.maps = maps;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getPoiSearchResultIcon() {
        return poiSearchResultIcon;
    }

    public void setPoiSearchResultIcon(String poiSearchResultIcon) {
        this.poiSearchResultIcon = poiSearchResultIcon;
    }

    public ArrayList<MapItem> getMaps() {
        return maps;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    private String fnbProviderAPIKey;

    private String fnbProviderVenueId;

    public String getTurnByTurnAd() {
        return turnByTurnAd;
    }

    public void setTurnByTurnAd(String turnByTurnAd) {
        this.turnByTurnAd = turnByTurnAd;
    }
}

/*
 * Describes one ordering location as a serializable bean that Gson can fill from JSON;
 * MobileOrderingData holds a list of them.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileOrderingLocation implements Serializable {

    private String id;
    private String name;
    @Expose
    @SerializedName("location_thumbnail")
    private String locationThumbnail;

    @Expose
    @SerializedName("location_image")
    private String locationImage;

    @Expose
    @SerializedName("location_title")
    private String locationTitle;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocationThumbnail() {
        return locationThumbnail;
    }

    public void setLocationThumbnail(String locationThumbnail) {
        this.locationThumbnail = locationThumbnail;
    }

    public String getLocationImage() {
        return locationImage;
    }

    public void setLocationImage(String locationImage) {
        this.locationImage = locationImage;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public void setLocationTitle(String locationTitle) {
        this.locationTitle = locationTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

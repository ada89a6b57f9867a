/*
 * Holds the look of one advertisement from configuration: a background colour and image, a
 * thumbnail image, a description and a title colour. Colours and images are Strings exactly as
 * configured. Nothing here parses a colour or loads an image, so a bad value only fails where it
 * is used.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigAds implements Serializable {
    private String backgroundColor;
    private String thumbnailImage;
    private String description;
    /**
     * Only a title colour is held here, not the title text.
     */
    private String titleColor;
    private String backgroundImage;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getThumbnailImage() {
        return thumbnailImage;
    }

    public void setThumbnailImage(String thumbnailImage) {
        this.thumbnailImage = thumbnailImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
}

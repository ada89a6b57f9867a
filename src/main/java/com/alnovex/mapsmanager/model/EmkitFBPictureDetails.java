/*
 * Holds a single url string, stored as given with no check, and null until set.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * A profile picture's address.
 */
public class EmkitFBPictureDetails implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Wraps a single picture-details object in a public data field with plain accessors.
 */
package com.alnovex.mapsmanager.model;

public class EmkitFBPictureData {
    public EmkitFBPictureDetails data;

    public EmkitFBPictureDetails getData() {
        return data;
    }

    public void setData(EmkitFBPictureDetails data) {
        this.data = data;
    }
}

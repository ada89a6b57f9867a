/*
 * Holds a friend's id and name plus an EmkitFBPictureData reference. All three are null until set,
 * so readers check the picture before reaching into it.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * One friend from the social friends list: id, name and picture.
 */
public class EmkitFBFriendData implements Serializable {

    private String id;
    private String name;
    private EmkitFBPictureData picture;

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

    public EmkitFBPictureData getPicture() {
        return picture;
    }

    public void setPicture(EmkitFBPictureData picture) {
        this.picture = picture;
    }
}

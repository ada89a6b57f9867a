/*
 * Serializable holder of a single tag id string.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueEventTagIds implements Serializable {

    private String tagId;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}

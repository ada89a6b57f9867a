/*
 * Plain serializable holder of one stats key and its value, both strings that stay null until set.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * One key and value of a team stats section.
 */
public class MapsStatskeyValues implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

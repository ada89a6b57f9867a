/*
 * Holds an entity's name and gid as plain strings, stored as given and null until set. This class
 * checks no link between the two.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

/**
 * The properties of one SVG GeoJSON entity.
 */
public class EmkitSvgGeoJsonProperties implements Serializable {

    private String name;
    private String gid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}

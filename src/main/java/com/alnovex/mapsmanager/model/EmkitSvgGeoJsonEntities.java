/*
 * One entity inside a map-level response: a numeric id, an object-type string and a properties
 * object, each behind plain accessors.
 */
package com.alnovex.mapsmanager.model;

public class EmkitSvgGeoJsonEntities {
    /**
     * A primitive int, so an entity that never had its id set reads as 0 rather than null.
     */
    int id;
    String obj_type;
    EmkitSvgGeoJsonProperties properties;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public EmkitSvgGeoJsonProperties getProperties() {
        return properties;
    }

    public void setProperties(EmkitSvgGeoJsonProperties properties) {
        this.properties = properties;
    }
}

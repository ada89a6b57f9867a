/*
 * Top of a map-level response: a numeric id, an entity version, a name, a map version, an
 * object-type string and the list of entities. Every field is package-private and reached only
 * through plain getters and setters with no checks.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitSvgGeoJsonResponse {

    int id;
    /**
     * Both versions are primitive ints, so an unset version reads as 0 and cannot be told apart
     * from a real version 0.
     */
    int entity_version;
    String name;
    int map_version;
    String obj_type;

    /**
     * Returned by reference and null until set, so callers need a null check before iterating.
     */
    ArrayList<EmkitSvgGeoJsonEntities> entities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEntity_version() {
        return entity_version;
    }

    public void setEntity_version(int entity_version) {
        this.entity_version = entity_version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMap_version() {
        return map_version;
    }

    public void setMap_version(int map_version) {
        this.map_version = map_version;
    }

    public String getObj_type() {
        return obj_type;
    }

    public void setObj_type(String obj_type) {
        this.obj_type = obj_type;
    }

    public ArrayList<EmkitSvgGeoJsonEntities> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<EmkitSvgGeoJsonEntities> entities) {
        this.entities = entities;
    }
}

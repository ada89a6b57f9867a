/*
 * Pairs a category name with its id as plain strings; both are null until set and no lookup or
 * validation happens here.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class OfferingCategory implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Holds a single string id behind a plain getter and setter.
 */
package com.alnovex.venuewallet.model;

public class EcommerceShift4CardData {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

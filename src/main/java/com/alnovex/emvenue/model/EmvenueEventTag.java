/*
 * Serializable event tag holding only a name.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueEventTag implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

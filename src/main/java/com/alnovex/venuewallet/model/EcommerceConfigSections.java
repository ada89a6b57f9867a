/*
 * Holds one section id as an int, which reads 0 until it is set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigSections implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

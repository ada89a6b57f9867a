/*
 * Carries one card entry for ordering as a name, an id and an OrderSVCardImages object. The
 * setters keep the references they are given, with no null checks or copying, so later changes to
 * a shared image object show here too.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.alnovex.venuewallet.model.EcomPWAImage;

import java.io.Serializable;

public class OrderSVCards implements Serializable {
    private String name;
    private String id;
    private OrderSVCardImages image;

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

    public OrderSVCardImages getImage() {
        return image;
    }

    public void setImage(OrderSVCardImages image) {
        this.image = image;
    }
}

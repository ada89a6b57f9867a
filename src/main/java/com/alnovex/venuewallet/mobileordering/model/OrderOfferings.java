/*
 * A serializable offering entry: a name, a numeric discount, an image and a nested
 * MyOrderOffering, with plain getters and setters and no checks.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.alnovex.venuewallet.model.EcomPWAImage;

import java.io.Serializable;

public class OrderOfferings implements Serializable {
    private String name;
    /**
     * A double here, while MyOrderOffering keeps its discount as a string, so moving values
     * between them needs conversion.
     */
    private double discountAmount;
    private MyOrderOffering offering;
    private EcomPWAImage image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public MyOrderOffering getOffering() {
        return offering;
    }

    public void setOffering(MyOrderOffering offering) {
        this.offering = offering;
    }

    public EcomPWAImage getImage() {
        return image;
    }

    public void setImage(EcomPWAImage image) {
        this.image = image;
    }
}

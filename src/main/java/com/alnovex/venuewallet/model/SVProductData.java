/*
 * Pairs a product's id, name, description and EcomPWAImage with a list of amount strings, all
 * filled through setters.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stored-value product (gift card) on sale, with the amounts it can be bought for.
 */
public class SVProductData implements Serializable {

    private String id;
    private String name;
    private String description;
    private EcomPWAImage image;
    /**
     * Amounts are strings, so a list like ["10", "25"] keeps whatever formatting it was given and
     * must be parsed before any arithmetic; the list is held by reference, not copied.
     */
    private ArrayList<String> amounts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public EcomPWAImage getImage() {
        return image;
    }

    public void setImage(EcomPWAImage image) {
        this.image = image;
    }

    public ArrayList<String> getAmounts() {
        return amounts;
    }

    public void setAmounts(ArrayList<String> amounts) {
        this.amounts = amounts;
    }
}

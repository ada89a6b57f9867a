/*
 * Describes one offering by id, name, description, an OfferingCategory and an EcomPWAImage. The
 * category and image are held by reference exactly as set, so later changes to those objects show
 * through this one.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWAOffering implements Serializable {
    private String id;
    /**
     * The category is null until set, so a caller reading its details must check for null first.
     */
    private OfferingCategory category;
    private String description;
    private EcomPWAImage image;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public OfferingCategory getCategory() {
        return category;
    }

    public void setCategory(OfferingCategory category) {
        this.category = category;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

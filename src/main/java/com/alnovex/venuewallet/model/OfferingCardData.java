/*
 * Describes one offering as parsed by Gson: an id, a name, a description, a flat and a percent
 * discount amount, an OfferingImage and an OfferingCategory. categoryName is separate from
 * category and has no annotation. Nothing here copies the category's name into it, so it holds
 * only what a caller sets. Each member is a plain accessor with no checks.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferingCardData implements Serializable {
    /**
     * id is a primitive int, so a missing key leaves 0, which cannot be told apart from an
     * explicit zero.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Both discount amounts are primitive doubles, so a missing JSON key leaves 0.0. This class
     * does not decide which of the two discounts applies or combine them.
     */
    @SerializedName("flat_discount_amount")
    @Expose
    private double flatDiscountAmount;

    @SerializedName("percent_discount_amount")
    @Expose
    private double percentDiscountAmount;

   @SerializedName("image")
    @Expose
    private OfferingImage image;

    @SerializedName("category")
    @Expose
    private OfferingCategory category;

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public double getFlatDiscountAmount() {
        return flatDiscountAmount;
    }

    public void setFlatDiscountAmount(double flatDiscountAmount) {
        this.flatDiscountAmount = flatDiscountAmount;
    }

    public double getPercentDiscountAmount() {
        return percentDiscountAmount;
    }

    public void setPercentDiscountAmount(double percentDiscountAmount) {
        this.percentDiscountAmount = percentDiscountAmount;
    }

    public OfferingImage getImage() {
        return image;
    }

    public void setImage(OfferingImage image) {
        this.image = image;
    }

    public OfferingCategory getCategory() {
        return category;
    }

    public void setCategory(OfferingCategory category) {
        this.category = category;
    }
}

/*
 * Describes one menu product with id, name, description, prices kept as text, images, modifier
 * groups, an alcohol flag and a list of category strings.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

/**
 * Every field except categories has a counterpart among the MobileOrderingChild constructor's
 * parameters, for example productThumbnailImages for itemThumbnailImages and alcohol for
 * itemAlcohol. That constructor's lastFlag has no field here.
 */
public class OrderMenuProducts implements Serializable {

    /**
     * Plain strings rather than OrderMenuCategories objects, and a product may list several.
     */
    private String[] categories;
    private String originalProductPrice;
    /**
     * A primitive, so an unset flag reads as false.
     */
    private boolean alcohol;
    /**
     * Null until set, like the image arrays.
     */
    private ArrayList<OrderModifierGrouping> modifierGrouping;
    private String[] productImages;
    /**
     * The current and original prices stay strings; no arithmetic is done on them here.
     */
    private String productPrice;
    private String[] productThumbnailImages;
    private String description;
    private String productName;
    private String productId;

    public String[] getCategories() {
        return categories;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public void setOriginalProductPrice(String originalProductPrice) {
        this.originalProductPrice = originalProductPrice;
    }

    /**
     * Named with get rather than is.
     */
    public boolean getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(boolean alcohol) {
        this.alcohol = alcohol;
    }

    public ArrayList<OrderModifierGrouping> getModifierGrouping() {
        return modifierGrouping;
    }

    public void setModifierGrouping(ArrayList<OrderModifierGrouping> modifierGrouping) {
        this.modifierGrouping = modifierGrouping;
    }

    public String[] getProductImages() {
        return productImages;
    }

    public void setProductImages(String[] productImages) {
        this.productImages = productImages;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String[] getProductThumbnailImages() {
        return productThumbnailImages;
    }

    public void setProductThumbnailImages(String[] productThumbnailImages) {
        this.productThumbnailImages = productThumbnailImages;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

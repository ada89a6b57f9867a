/*
 * Represents a single selectable option with its name, numeric id, price as text, full-size and
 * thumbnail image arrays, sold-out flag, selection state and quantity. Every accessor reads or
 * writes its field directly with no validation.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderModifiers implements Serializable
{
    private String modifierName;
    private int modifierId;
    /**
     * The price stays a string, so any arithmetic needs the caller to parse it first.
     */
    private String modifierPrice;
    private String[] modifierImages;
    private String[] modifierThumbnailImages;
    private boolean soldOut;
    /**
     * Boxed Boolean that starts at false. Because setSelected accepts null, getSelected can return
     * null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean isSelected = false;
    private int quantity;

    public String getModifierName() {
        return modifierName;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public int getModifierId() {
        return modifierId;
    }

    public void setModifierId(int modifierId) {
        this.modifierId = modifierId;
    }

    public String getModifierPrice() {
        return modifierPrice;
    }

    public void setModifierPrice(String modifierPrice) {
        this.modifierPrice = modifierPrice;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    /**
     * Returns the array itself, so writes into it change this object's images.
     */
    public String[] getModifierImages() {
        return modifierImages;
    }

    public void setModifierImages(String[] modifierImages) {
        this.modifierImages = modifierImages;
    }

    public String[] getModifierThumbnailImages() {
        return modifierThumbnailImages;
    }

    public void setModifierThumbnailImages(String[] modifierThumbnailImages) {
        this.modifierThumbnailImages = modifierThumbnailImages;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

/*
 * Holds one modifier that can be added to an item: its name, id, price text, sold-out state, image
 * references, a selection flag and a quantity. It has no Gson annotations, so JSON keys match the
 * Java field names. It keeps no rules of its own beyond the starting values of its fields.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceOrderModifiers implements Serializable {
    private String modifierName;
    private int modifierId;
    private String modifierPrice;
    private boolean soldOut;
    private String[] modifierImages;
    private String[] modifierThumbnailImages;
    /**
     * isSelected is a boxed Boolean that starts as false, so it is non-null on a new object. After
     * setSelected(null), or after Gson reads a JSON null into it, getSelected() returns null, and
     * unboxing that value throws NullPointerException.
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

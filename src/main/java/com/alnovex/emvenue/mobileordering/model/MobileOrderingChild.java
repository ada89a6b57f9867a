/*
 * Holds one orderable item for display: ids, names, prices kept as text, image arrays, modifier
 * groups, and flags for alcohol, last position and selection. The ten-argument constructor fills
 * several fields from a single argument each, so an item built that way has its duplicates in
 * step. The no-argument constructor leaves every field null or false for the setters to fill.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class MobileOrderingChild implements Serializable {

    private boolean lastFlag;
    /**
     * Mirrors itemName when built by the full constructor; the setters can let the two differ.
     */
    private String name;
    /**
     * Prices are strings and are never parsed here, so whatever format the source sends is kept as
     * is.
     */
    private String itemPrice;
    private String itemOriginalPrice;
    private String itemImage;
    private String itemId;
    private String itemName;
    private String itemInfo;
    /**
     * The constructor sets this to the same array object as itemImages, so changing an element
     * through one changes the other.
     */
    private String[] productImages;
    /**
     * Modifier groups stay null unless given; no empty list is created.
     */
    private ArrayList<OrderModifierGrouping> itemModifierGrouping;
    private boolean itemAlcohol;
    private String itemDescription;
    private String[] itemThumbnailImages;
    private String[] itemImages;
    /**
     * Not a constructor parameter; it stays false until setSelected is called.
     */
    private boolean selected;

    public boolean isLastFlag() {
        return lastFlag;
    }

    public void setLastFlag(boolean lastFlag) {
        this.lastFlag = lastFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemOriginalPrice() {
        return itemOriginalPrice;
    }

    public void setItemOriginalPrice(String itemOriginalPrice) {
        this.itemOriginalPrice = itemOriginalPrice;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public String[] getProductImages() {
        return productImages;
    }

    public void setProductImages(String[] productImages) {
        this.productImages = productImages;
    }

    public ArrayList<OrderModifierGrouping> getItemModifierGrouping() {
        return itemModifierGrouping;
    }

    public void setItemModifierGrouping(ArrayList<OrderModifierGrouping> itemModifierGrouping) {
        this.itemModifierGrouping = itemModifierGrouping;
    }

    public boolean isItemAlcohol() {
        return itemAlcohol;
    }

    public void setItemAlcohol(boolean itemAlcohol) {
        this.itemAlcohol = itemAlcohol;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String[] getItemThumbnailImages() {
        return itemThumbnailImages;
    }

    public void setItemThumbnailImages(String[] itemThumbnailImages) {
        this.itemThumbnailImages = itemThumbnailImages;
    }

    public String[] getItemImages() {
        return itemImages;
    }

    public void setItemImages(String[] itemImages) {
        this.itemImages = itemImages;
    }

    /**
     * Uses the get prefix, not is, unlike the other boolean getters.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public MobileOrderingChild() {
    }

    /**
     * Argument order differs from field order: price comes after the thumbnails, and original
     * price comes last, two arguments that are easy to swap.
     */
    public MobileOrderingChild(String itemId, String itemName, String itemDescription, String[] itemThumbnailImages, String itemPrice,
                               String[] itemImages, boolean lastFlag, ArrayList<OrderModifierGrouping> itemModifierGrouping, boolean itemAlcohol, String itemOriginalPrice) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.name = itemName;
        this.itemDescription = itemDescription;
        this.itemThumbnailImages = itemThumbnailImages;
        // Takes the first thumbnail, or null for a null or empty array: thumbnails {"a.png",
        // "b.png"} give "a.png", and {} gives null.
        this.itemImage = itemThumbnailImages != null && itemThumbnailImages.length > 0 ? itemThumbnailImages[0] : null;
        this.itemPrice = itemPrice;
        this.itemImages = itemImages;
        this.productImages = itemImages;
        this.lastFlag = lastFlag;
        this.itemModifierGrouping = itemModifierGrouping;
        this.itemAlcohol = itemAlcohol;
        this.itemOriginalPrice = itemOriginalPrice;
    }
}

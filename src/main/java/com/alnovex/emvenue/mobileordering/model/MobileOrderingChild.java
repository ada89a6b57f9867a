package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class MobileOrderingChild implements Serializable {

    private boolean lastFlag;
    private String name;
    private String itemPrice;
    private String itemOriginalPrice;
    private CharSequence itemImage;
    private String itemId;
    private String itemName;
    private boolean itemInfo;
    private String[] productImages;
    private ArrayList<OrderModifierGrouping> itemModifierGrouping;
    private boolean itemAlcohol;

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

    public CharSequence getItemImage() {
        return itemImage;
    }

    public void setItemImage(CharSequence itemImage) {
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

    public boolean getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(boolean itemInfo) {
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
}

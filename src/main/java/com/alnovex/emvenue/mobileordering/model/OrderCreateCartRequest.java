/*
 * Holds the fields of a create-cart request: external vendor id, cart type, contents and an
 * item-level discount id.
 */
package com.alnovex.emvenue.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderCreateCartRequest {

    private String externalVendorId;
    /**
     * ecommerceType goes out under the JSON key cartType, while the other fields use their own
     * names as keys.
     */
    @Expose
    @SerializedName("cartType")
    private int ecommerceType;
    private ArrayList<OrderCreateCartContents> contents;
    /**
     * itemLevelDiscountId is primitive, so it is written as 0 when never set rather than left out
     * of the JSON.
     */
    private int itemLevelDiscountId;

    public int getItemLevelDiscountId() {
        return itemLevelDiscountId;
    }

    public void setItemLevelDiscountId(int itemLevelDiscountId) {
        this.itemLevelDiscountId = itemLevelDiscountId;
    }

    public String getExternalVendorId() {
        return externalVendorId;
    }

    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }

    public int getEcommerceType() {
        return ecommerceType;
    }

    public void setEcommerceType(int ecommerceType) {
        this.ecommerceType = ecommerceType;
    }

    public ArrayList<OrderCreateCartContents> getContents() {
        return contents;
    }

    public void setContents(ArrayList<OrderCreateCartContents> contents) {
        this.contents = contents;
    }
}

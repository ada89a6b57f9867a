/*
 * Describes an order for review: an identifier, an integer order type and ordering engine, an item
 * list, a point-of-sale reference and total, and offering and coupon arrays. Getters hand back the
 * stored list and arrays themselves, so a caller that changes them changes this order.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceReviewOrder implements Serializable {

    @Expose
    @SerializedName("order_identifier")
    String orderIdentifier;
    @Expose
    @SerializedName("order_type")
    int orderType;
    @Expose
    @SerializedName("items")
    ArrayList<EcommerceReviewItem> items;
    public int getOrderingEngine() {
        return orderingEngine;
    }

    public void setOrderingEngine(int orderingEngine) {
        this.orderingEngine = orderingEngine;
    }

    /**
     * An int field defaults to 0 when its "ordering_engine" or "order_type" key is absent, so 0
     * cannot be told apart from a missing value.
     */
    @Expose
    @SerializedName("ordering_engine")
    int orderingEngine;

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public ArrayList<EcommerceReviewItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<EcommerceReviewItem> items) {
        this.items = items;
    }

    public String getPointofSale() {
        return pointofSale;
    }

    public void setPointofSale(String pointofSale) {
        this.pointofSale = pointofSale;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String[] getCoupons() {
        return coupons;
    }

    public void setCoupons(String[] coupons) {
        this.coupons = coupons;
    }

    /**
     * The point of sale is a plain string here, unlike the classes that nest an
     * EcommercePointOfSale under the same "point_of_sale" key.
     */
    @Expose
    @SerializedName("point_of_sale")
    String pointofSale;
    @Expose
    @SerializedName("total_amount")
    String totalAmount;
    /**
     * offerings and coupons lack annotations, so Gson uses their field names as keys and omits
     * them when unexposed fields are excluded. By default Gson also leaves null arrays out on
     * write.
     */
    String[] offerings;
    String[] coupons;
}

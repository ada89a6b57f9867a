/*
 * Captures one order for payment through four constructors: two take the order's identity (id,
 * customer, restaurant, time) and two take only amount, items and type, with each longer form
 * delegating to its shorter partner before adding vendor and cart id. After construction only the
 * amounts and items can change, since orderType, orderVendor, cartID and the identity fields have
 * getters but no setters.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order part of a payment request: the items, the amounts and which kind of order and
 * vendor it is for.
 */
public class EmvOrderDetails implements Serializable {

    private String orderId;
    private String customerName;
    private String restaurantId;
    private long orderTime;
    /**
     * Total and subtotal are boxed Float, so getSubTotalAmount returns null until
     * setSubTotalAmount runs, while the discount is a primitive double starting at 0.0.
     */
    private Float totalAmount;
    private Float subTotalAmount;
    private double discountAmount;
    private ArrayList<EmvOrderItem> items;
    private int orderType;
    private int orderVendor;
    private String cartID;
    private int orderingEngine;

    public EmvOrderDetails(String orderId, String customerName, String restaurantId, long orderTime, float totalAmount,
                           ArrayList<EmvOrderItem> items, int orderType) {
        this.orderId = orderId;
        this.customerName = customerName;
        this.restaurantId = restaurantId;
        this.orderTime = orderTime;
        this.totalAmount = totalAmount;
        // The list is kept by reference, not copied, so later changes the caller makes to that
        // ArrayList also change this order's items.
        this.items = items;
        this.orderType = orderType;
    }

    public EmvOrderDetails(String orderId, String customerName, String restaurantId, long orderTime, float totalAmount,
                           ArrayList<EmvOrderItem> items, int orderType, int orderVendor, String cartID) {
        // Delegating first sets the seven shared fields in one place; callers of the shorter
        // constructor get orderVendor 0 and cartID null.
        this(orderId, customerName, restaurantId, orderTime, totalAmount, items, orderType);
        this.orderVendor = orderVendor;
        this.cartID = cartID;
    }

    /**
     * This form leaves orderId, customerName and restaurantId null and orderTime 0, so only
     * amount, items and order type are known.
     */
    public EmvOrderDetails(float totalAmount, ArrayList<EmvOrderItem> items, int orderType) {
        this.totalAmount = totalAmount;
        this.items = items;
        this.orderType = orderType;
    }

    public EmvOrderDetails(float totalAmount, ArrayList<EmvOrderItem> items, int orderType, int orderVendor, String cartID) {
        this(totalAmount, items, orderType);
        this.orderVendor = orderVendor;
        this.cartID = cartID;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public Float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Float getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(float subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public ArrayList<EmvOrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<EmvOrderItem> items) {
        this.items = items;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderVendor() {
        return orderVendor;
    }

    public String getCartID() {
        return cartID;
    }

    public int getOrderingEngine() {
        return orderingEngine;
    }
}

/*
 * Carries one checkout request: order and payment item lists, subtotal and total, a
 * zero-dollar-cart flag, customer, external and table identifiers, revenue center, zone text and
 * menu items. Every member is a plain field with a getter and setter, so callers fill it field by
 * field and nothing is checked or derived here. Only the customer id field at the end carries Gson
 * annotations. If the Gson instance is built to exclude fields without @Expose, that field is the
 * only one written or read.
 */
package com.alnovex.venuewallet.model.ordering;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alnovex.venuewallet.model.EcommerceOrderMenuItems;
import com.alnovex.venuewallet.model.EmvOrderItem;
import com.alnovex.venuewallet.model.EmvPaymentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalCheckoutPayload implements Serializable {

    /**
     * Lists are held by reference: the setter stores the caller's ArrayList and the getter hands
     * back that same list, so changes made through either side show up in this payload.
     */
    private ArrayList<EmvOrderItem> orderItems;
    private ArrayList<EmvPaymentItem> paymentItems;
    /**
     * Subtotal and total are independent floats. Nothing here keeps total in step with subtotal or
     * with the item lists, so the caller must set both.
     */
    private float subTotalAmount;
    private float totalAmount;
    /**
     * Defaults to false until setZeroDollarCart is called; the getter uses the JavaBeans is-prefix
     * form for booleans.
     */
    private boolean zeroDollarCart;
    private String customerName;
    private String externalId;
    private String externalTierId;
    private String externalOrderId;
    private String tableOrderID;
    private String tableRef;
    /**
     * A primitive int, so an unset revenue center reads as 0 rather than null.
     */
    private int    revenueCenter;
    private String zoneInfo;
    private ArrayList<EcommerceOrderMenuItems> orderMenuItems;
    @Expose
    @SerializedName("tacit_customer_id")
    private String tacitCustomerId;
    public ArrayList<EmvOrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(ArrayList<EmvOrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public boolean isZeroDollarCart() {
        return zeroDollarCart;
    }

    public void setZeroDollarCart(boolean isZeroDollarCart) {
        this.zeroDollarCart = isZeroDollarCart;
    }

    public ArrayList<EmvPaymentItem> getPaymentItems() {
        return paymentItems;
    }

    public void setPaymentItems(ArrayList<EmvPaymentItem> paymentItems) {
        this.paymentItems = paymentItems;
    }

    public float getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(float subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getRevenueCenter() {
        return revenueCenter;
    }

    public void setRevenueCenter(int revenueCenter) {
        this.revenueCenter = revenueCenter;
    }

    public String getZoneInfo() {
        return zoneInfo;
    }

    public void setZoneInfo(String zoneInfo) {
        this.zoneInfo = zoneInfo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalTierId() {
        return externalTierId;
    }

    public void setExternalTierId(String externalTierId) {
        this.externalTierId = externalTierId;
    }

    public String getTacitCustomerId() {
        return tacitCustomerId;
    }

    public void setTacitCustomerId(String tacitCustomerId) {
        this.tacitCustomerId = tacitCustomerId;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public String getTableOrderID() {
        return tableOrderID;
    }

    public void setTableOrderID(String tableOrderID) {
        this.tableOrderID = tableOrderID;
    }

    public ArrayList<EcommerceOrderMenuItems> getOrderMenuItems() {
        return orderMenuItems;
    }

    public void setOrderMenuItems(ArrayList<EcommerceOrderMenuItems> orderMenuItems) {
        this.orderMenuItems = orderMenuItems;
    }

    public String getTableRef() {
        return tableRef;
    }

    public void setTableRef(String tableRef) {
        this.tableRef = tableRef;
    }
}

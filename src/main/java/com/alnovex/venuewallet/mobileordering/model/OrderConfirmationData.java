/*
 * Holds the confirmation of a submitted mobile order as a plain bean that Gson fills from JSON and
 * Java serialization can carry as one object graph: vendor, cart, charged amount, card, tip
 * records, tax and fees. Fields without @SerializedName are matched by their own Java names, while
 * the annotated tip, timestamp and card fields read snake_case keys. The class runs no logic and
 * checks nothing, so each getter returns whatever was stored, or null when the key was absent.
 * Every money value stays a String, and callers must parse it before doing arithmetic.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization writes the whole graph, so every model type referenced here must also be
 * Serializable, or writing fails with NotSerializableException.
 */
public class OrderConfirmationData implements Serializable{

    /**
     * Uses the same PaymentMethod element type as customOfferingsInfo, but is filled from its own
     * JSON key.
     */
    private ArrayList<PaymentMethod> customPaymentInfo;
    private OrderConfirmationVendor vendor;
    private OrderConfirmationShoppingCart shoppingCart;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String finalizeVendorProcessResponse;
    private String amountCharged;
    /**
     * Backed by two accessor pairs, getCreditCardUsed/setCreditCardUsed and
     * getCardUsed/setCardUsed, so writing through either pair changes what both read.
     */
    private OrderConfirmationCardUsed creditCardUsed;
    /**
     * Read from the key "tip" and kept apart from tipAmount ("tip_amount") and totalTipAmount;
     * setting one leaves the others unchanged.
     */
    private String tip;
    private String externalVendorConfirmation;
    private String externalVendorOrderId;
    /**
     * Its JSON key is the field name exactly, lowercase e first, which also gives the odd getter
     * and setter names below.
     */
    private String eCommerceOrderIdentifier;
    private ArrayList<PaymentMethod>customOfferingsInfo;
    private PaymentMethod paymentMethod;
    private ArrayList<MyOrderOffering> offerings;
    private OrderingVendor orderingVendor;
    private String totalTax;
    private String parentOrderId;
    @Expose
    @SerializedName("tipped_order")
    private TippedData tippedOrder;
    private OrderDigitalWalletDetails digitalWalletDetails;

    /**
     * A list of tip records under "tip_orders", held separately from the single tippedOrder under
     * "tipped_order".
     */
    @Expose
    @SerializedName("tip_orders")
    private ArrayList<TippedData> tipOrders;

    @Expose
    @SerializedName("totalTipAmount")
    private String totalTipAmount;

    @Expose
    @SerializedName("submit_timestamp")
    private String submitTimeStamp;

    /**
     * Read from "credit_card" as a TippedCreditCard, a different type and key from creditCardUsed.
     */
    @Expose
    @SerializedName("credit_card")
    private TippedCreditCard creditCard;

    @Expose
    @SerializedName("tip_amount")
    private String tipAmount;

    private ArrayList<OrderOtherFees> otherFees;


    public String getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public OrderDigitalWalletDetails getDigitalWalletDetails() {
        return digitalWalletDetails;
    }

    public void setDigitalWalletDetails(OrderDigitalWalletDetails digitalWalletDetails) {
        this.digitalWalletDetails = digitalWalletDetails;
    }


    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public OrderingVendor getOrderingVendor() {
        return orderingVendor;
    }

    public void setOrderingVendor(OrderingVendor orderingVendor) {
        this.orderingVendor = orderingVendor;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public ArrayList<MyOrderOffering> getOfferings() {
        return offerings;
    }

    /**
     * Keeps the passed reference without copying it; later changes to the caller's list are
     * visible here.
     */
    public void setOfferings(ArrayList<MyOrderOffering> offerings) {
        this.offerings = offerings;
    }

    public TippedCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(TippedCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public OrderConfirmationCardUsed getCreditCardUsed() {
        return creditCardUsed;
    }

    public void setCreditCardUsed(OrderConfirmationCardUsed creditCardUsed) {
        this.creditCardUsed = creditCardUsed;
    }

    public String getFinalizeVendorProcessResponse() {
        return finalizeVendorProcessResponse;
    }

    public void setFinalizeVendorProcessResponse(String finalizeVendorProcessResponse) {
        this.finalizeVendorProcessResponse = finalizeVendorProcessResponse;
    }

    public OrderConfirmationShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(OrderConfirmationShoppingCart shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public OrderConfirmationVendor getVendor() {
        return vendor;
    }

    public void setVendor(OrderConfirmationVendor vendor) {
        this.vendor = vendor;
    }

    /**
     * Alias of getCreditCardUsed; it reads the same field.
     */
    public OrderConfirmationCardUsed getCardUsed() {
        return creditCardUsed;
    }

    /**
     * Alias of setCreditCardUsed; it writes the same field.
     */
    public void setCardUsed(OrderConfirmationCardUsed creditCardUsed) {
        this.creditCardUsed = creditCardUsed;
    }

    public String getAmountCharged() {
        return amountCharged;
    }

    public void setAmountCharged(String amountCharged) {
        this.amountCharged = amountCharged;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getExternalVendorConfirmation() {
        return externalVendorConfirmation;
    }

    public void setExternalVendorConfirmation(String externalVendorConfirmation) {
        this.externalVendorConfirmation = externalVendorConfirmation;
    }

    public String getExternalVendorOrderId() {
        return externalVendorOrderId;
    }

    public void setExternalVendorOrderId(String externalVendorOrderId) {
        this.externalVendorOrderId = externalVendorOrderId;
    }

    public String geteCommerceOrderIdentifier() {
        return eCommerceOrderIdentifier;
    }

    public void seteCommerceOrderIdentifier(String eCommerceOrderIdentifier) {
        this.eCommerceOrderIdentifier = eCommerceOrderIdentifier;
    }

    public ArrayList<PaymentMethod> getCustomPaymentInfo() {
        return customPaymentInfo;
    }

    public void setCustomPaymentInfo(ArrayList<PaymentMethod> customPaymentInfo) {
        this.customPaymentInfo = customPaymentInfo;
    }

    public ArrayList<PaymentMethod> getCustomOfferingsInfo() {
        return customOfferingsInfo;
    }

    public void setCustomOfferingsInfo(ArrayList<PaymentMethod> customOfferingsInfo) {
        this.customOfferingsInfo = customOfferingsInfo;
    }


    public ArrayList<TippedData> getTipOrders() {
        return tipOrders;
    }

    public void setTipOrders(ArrayList<TippedData> tipOrders) {
        this.tipOrders = tipOrders;
    }

    public TippedData getTippedOrder() {
        return tippedOrder;
    }

    public void setTippedOrder(TippedData tippedOrder) {
        this.tippedOrder = tippedOrder;
    }

    public String getTotalTipAmount() {
        return totalTipAmount;
    }

    public void setTotalTipAmount(String totalTipAmount) {
        this.totalTipAmount = totalTipAmount;
    }

    public String getSubmitTimeStamp() {
        return submitTimeStamp;
    }

    public void setSubmitTimeStamp(String submitTimeStamp) {
        this.submitTimeStamp = submitTimeStamp;
    }

    public ArrayList<OrderOtherFees> getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(ArrayList<OrderOtherFees> otherFees) {
        this.otherFees = otherFees;
    }
}

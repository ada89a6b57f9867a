/*
 * Represents an option chosen for an order item, and recursively the options under it, as a
 * Gson-mapped bean with PascalCase JSON keys. A new instance starts with a quantity of 1, a shared
 * guest count of 0 and a fresh random UUID string as its external id. Gson builds instances
 * through the implicit no-argument constructor, so these starting values run first and are
 * replaced only by keys the JSON supplies. Price and discount come from nested objects; the other
 * fields are flags and identifiers passed through unchanged.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class EcommerceOrderOptions implements Serializable {
    @SerializedName("Id")
    @Expose
    int id;
    @SerializedName("MenuItemId")
    @Expose
    int menuItemId;
    /**
     * The list holds more EcommerceOrderOptions, so options nest to any depth. A null list marks a
     * level where no sub-options were read or set.
     */
    @SerializedName("Options")
    @Expose
    List<EcommerceOrderOptions> options;
    @SerializedName("Name")
    @Expose
    String name;
    /**
     * The JSON key is "SpecialIntructions" exactly as written here. Gson matches it exactly, so
     * changing this spelling changes the wire name.
     */
    @SerializedName("SpecialIntructions")
    @Expose
    String specialInstructions;
    @SerializedName("POSItemId")
    @Expose
    String posItemId;
    /**
     * Starts at 1, so an option built in code counts once unless set otherwise. A JSON object
     * without "OrderItemQuantity" also reads as 1.
     */
    @SerializedName("OrderItemQuantity")
    @Expose
    int orderItemQuantity = 1;
    @SerializedName("Price")
    @Expose
    EcommerceOrderPrice price;
    @SerializedName("POSPriceLevel")
    @Expose
    String posPriceLevel;
    /**
     * priceOverridden is a float here, while EcommerceOrderMenuItems keeps its own as a double.
     */
    @SerializedName("PriceOverridden")
    @Expose
    float priceOverridden;
    @SerializedName("PaidFlag")
    @Expose
    boolean paidFlag;
    @SerializedName("NotMappedFlag")
    @Expose
    boolean notMappedFlag;
    @SerializedName("GroupName")
    @Expose
    String groupName;
    @SerializedName("SharedForGuestCount")
    @Expose
    int sharedForGuestCount = 0;
    @SerializedName("IsShared")
    @Expose
    boolean isShared;
    @SerializedName("NotAvailable")
    @Expose
    boolean isNotAvailable;


    @SerializedName("MembershipCode")
    @Expose
    String membershipCode;

    /**
     * Each new instance, including one Gson builds while reading JSON, gets a random UUID string.
     * Gson overwrites it only when the JSON has an "ExternalId" key, so a parsed option without
     * that key gets a new id on every parse.
     */
    @SerializedName("ExternalId")
    @Expose
    String externalId = UUID.randomUUID().toString();

    @SerializedName("Discount")
    @Expose
    EcommerceOrderDiscount discount;

    /**
     * The m prefix carries into the accessor names ismRedeemWithPoints and setmRedeemWithPoints,
     * while the JSON key is "RedeemWithPoints".
     */
    @SerializedName("RedeemWithPoints")
    @Expose
    boolean mRedeemWithPoints;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public void setMenuItemId(int menuItemId) {
        this.menuItemId = menuItemId;
    }

    public List<EcommerceOrderOptions> getOptions() {
        return options;
    }

    public void setOptions(List<EcommerceOrderOptions> options) {
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public String getPosItemId() {
        return posItemId;
    }

    public void setPosItemId(String posItemId) {
        this.posItemId = posItemId;
    }

    public int getOrderItemQuantity() {
        return orderItemQuantity;
    }

    public void setOrderItemQuantity(int orderItemQuantity) {
        this.orderItemQuantity = orderItemQuantity;
    }

    public EcommerceOrderPrice getPrice() {
        return price;
    }

    public void setPrice(EcommerceOrderPrice price) {
        this.price = price;
    }

    public String getPosPriceLevel() {
        return posPriceLevel;
    }

    public void setPosPriceLevel(String posPriceLevel) {
        this.posPriceLevel = posPriceLevel;
    }

    public float getPriceOverridden() {
        return priceOverridden;
    }

    public void setPriceOverridden(float priceOverridden) {
        this.priceOverridden = priceOverridden;
    }

    public boolean isPaidFlag() {
        return paidFlag;
    }

    public void setPaidFlag(boolean paidFlag) {
        this.paidFlag = paidFlag;
    }

    public boolean isNotMappedFlag() {
        return notMappedFlag;
    }

    public void setNotMappedFlag(boolean notMappedFlag) {
        this.notMappedFlag = notMappedFlag;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSharedForGuestCount() {
        return sharedForGuestCount;
    }

    public void setSharedForGuestCount(int sharedForGuestCount) {
        this.sharedForGuestCount = sharedForGuestCount;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isNotAvailable() {
        return isNotAvailable;
    }

    public void setNotAvailable(boolean notAvailable) {
        isNotAvailable = notAvailable;
    }

    public String getMembershipCode() {
        return membershipCode;
    }

    public void setMembershipCode(String membershipCode) {
        this.membershipCode = membershipCode;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public EcommerceOrderDiscount getDiscount() {
        return discount;
    }

    public void setDiscount(EcommerceOrderDiscount discount) {
        this.discount = discount;
    }

    public boolean ismRedeemWithPoints() {
        return mRedeemWithPoints;
    }

    public void setmRedeemWithPoints(boolean mRedeemWithPoints) {
        this.mRedeemWithPoints = mRedeemWithPoints;
    }
}

/*
 * Describes one ordered menu item as Gson reads and writes it, with PascalCase JSON keys such as
 * "MenuItemId" and "OrderItemQuantity" mapped to camelCase fields. Its price is a nested
 * EcommercePrice, and its chosen options are a list of EcommerceOrderOptions, each of which can
 * hold further options, so one item can carry a tree of choices. Java serialization of an instance
 * succeeds only if the objects in price and options are serializable as well;
 * EcommerceOrderOptions is.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EcommerceOrderMenuItems implements Serializable {
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("MenuItemId")
    @Expose
    private int menuItemId;
    @SerializedName("MobileOrder")
    @Expose
    private boolean mobileOrder;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("OrderItemQuantity")
    @Expose
    private int orderItemQuantity;
    @SerializedName("POSItemId")
    @Expose
    private String posItemId;
    /**
     * POSPriceLevel is an int here but a String in EcommerceOrderOptions and EcommerceOrderPrice,
     * so values moved between these classes need converting.
     */
    @SerializedName("POSPriceLevel")
    @Expose
    private int posPriceLevel;
    /**
     * priceOverridden is a double amount here, not a flag, and it stays 0.0 when the JSON omits
     * it.
     */
    @SerializedName("PriceOverridden")
    @Expose
    private double priceOverridden;
    @SerializedName("Price")
    @Expose
    private EcommercePrice price;
    @SerializedName("SharedForGuestCount")
    @Expose
    private int sharedForGuestCount;

    /**
     * options has package-private access, unlike the private fields above, so classes in this
     * package can reach it without the accessors.
     */
    @SerializedName("Options")
    @Expose
    List<EcommerceOrderOptions> options;

    /**
     * Returns the live list. It is null when no "Options" key was read and none was set.
     */
    public List<EcommerceOrderOptions> getOptions() {
        return options;
    }

    public void setOptions(List<EcommerceOrderOptions> options) {
        this.options = options;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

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

    public boolean isMobileOrder() {
        return mobileOrder;
    }

    public void setMobileOrder(boolean mobileOrder) {
        this.mobileOrder = mobileOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderItemQuantity() {
        return orderItemQuantity;
    }

    public void setOrderItemQuantity(int orderItemQuantity) {
        this.orderItemQuantity = orderItemQuantity;
    }

    public String getPosItemId() {
        return posItemId;
    }

    public void setPosItemId(String posItemId) {
        this.posItemId = posItemId;
    }

    public int getPosPriceLevel() {
        return posPriceLevel;
    }

    public void setPosPriceLevel(int posPriceLevel) {
        this.posPriceLevel = posPriceLevel;
    }

    public double getPriceOverridden() {
        return priceOverridden;
    }

    public void setPriceOverridden(double priceOverridden) {
        this.priceOverridden = priceOverridden;
    }

    public EcommercePrice getPrice() {
        return price;
    }

    public void setPrice(EcommercePrice price) {
        this.price = price;
    }

    public int getSharedForGuestCount() {
        return sharedForGuestCount;
    }

    public void setSharedForGuestCount(int sharedForGuestCount) {
        this.sharedForGuestCount = sharedForGuestCount;
    }
}

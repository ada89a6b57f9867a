/*
 * One line of a payment summary as read by Gson: a title, an amount, a negative flag and an
 * integer type, plus imageURL and itemLevelBenefit. Those last two have no annotations, so Gson
 * maps them by field name unless it is configured to require @Expose.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmvPaymentItem implements Serializable{
    @SerializedName("itemTitle")
    @Expose
    private String itemTitle;

    /**
     * The sign is kept as a separate flag; nothing here changes the sign of amount when isNegative
     * is true.
     */
    @SerializedName("isNegative")
    @Expose
    private boolean isNegative;

    @SerializedName("amount")
    @Expose
    private Double amount;
    private String imageURL;

    @SerializedName("itemType")
    @Expose
    private int itemType;
    private boolean itemLevelBenefit;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Takes a primitive double and autoboxes it, so this setter can never store null. getAmount
     * still returns null until the value is set or parsed, so callers that unbox it must check
     * first.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isNegative() {
        return isNegative;
    }

    public void setNegative(boolean negative) {
        isNegative = negative;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isItemLevelBenefit() {
        return itemLevelBenefit;
    }

    public void setItemLevelBenefit(boolean itemLevelBenefit) {
        this.itemLevelBenefit = itemLevelBenefit;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}

/*
 * Describes one payment option for an order: an image URL, an int card type, the operator name and
 * id, the last four digits, a price text, an item-level benefit flag and a card id. It is a
 * mutable Serializable bean with no logic, so every getter returns exactly what was last set.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    private String imageUrl;
    /**
     * The card type is an int code whose meanings are not defined in this class, and it reads 0
     * until it is set.
     */
    private int cardType;
    private String operatorName;
    private String last4Digit;
    private String priceInfo;
    private boolean itemLevelBenefit;
    private String cardId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getLast4Digit() {
        return last4Digit;
    }

    public void setLast4Digit(String last4Digit) {
        this.last4Digit = last4Digit;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public boolean isItemLevelBenefit() {
        return itemLevelBenefit;
    }

    public void setItemLevelBenefit(boolean itemLevelBenefit) {
        this.itemLevelBenefit = itemLevelBenefit;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    /**
     * operatorId is declared below the other accessors but is a normal field, null until set.
     * Because no serialVersionUID is declared, adding or removing a field changes the default one,
     * and older serialized instances then no longer deserialize.
     */
    private String operatorId;

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
}

/*
 * A serializable record of the card shown on an order confirmation: an image reference, the last
 * four digits, and operator fields.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationCardUsed implements Serializable {
    private String cardImage;
    private String last4;
    private String operatorName;

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    /**
     * Set separately from operatorName, and nothing here keeps the two consistent.
     */
    private String operator;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}

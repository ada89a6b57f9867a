/*
 * Serializable saved card with an id, last4, operator, operatorName and a cardImage string. All
 * are plain Strings stored exactly as set, with no validation or formatting.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueCreditCard implements Serializable {

    private String id;
    /**
     * A String rather than a number, so leading zeros such as 0042 are kept as given.
     */
    private String last4;
    private String operator;
    private String operatorName;
    private String cardImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }
}

/*
 * Describes one card type offered to the wallet: its image, name, description, type and operator,
 * plus flags for whether a card name and number must be entered. Setters store input unchanged,
 * and two getters reshape the stored text on the way out.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceConfigCardItems implements Serializable {

    String cardImage;
    boolean insertCardName;
    boolean insertCardNumber;
    String cardName;
    String cardDescription;
    String cardType;
    String operator;
    String managewalletCardImage;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public boolean isInsertCardName() {
        return insertCardName;
    }

    public void setInsertCardName(boolean insertCardName) {
        this.insertCardName = insertCardName;
    }

    public boolean isInsertCardNumber() {
        return insertCardNumber;
    }

    public void setInsertCardNumber(boolean insertCardNumber) {
        this.insertCardNumber = insertCardNumber;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Every underscore becomes a space, because "_" is a literal in the regex, so "Gold_Club"
     * reads "Gold Club"; null passes through as null, and the field keeps the raw value.
     */
    public String getCardName() {

        if (cardName!=null){
            return cardName.replaceAll("_", " ");
        }else {
            return cardName;
        }
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Lower-cases with the default locale on each call, so "CardVisa" gives "cardvisa"; null is
     * returned as is, and the stored value keeps its case.
     */
    public String getCardImage() {
        if (cardImage!=null){
            return cardImage.toLowerCase();
        }else {
            return cardImage;
        }
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public String getManagewalletCardImage() {
        return managewalletCardImage;
    }

    public void setManagewalletCardImage(String managewalletCardImage) {
        this.managewalletCardImage = managewalletCardImage;
    }
}

/*
 * Holds the order review data for a stored-value product: the order identifier, the product
 * number, the delivery time, the recipient's name and email, a personal message, the chosen credit
 * card and the stored-value cards applied. Gson maps each field to the snake_case JSON key named
 * in its @SerializedName. @Expose keeps the field in when the Gson instance is built to skip
 * unexposed fields.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding, removing or
 * retyping a field makes older serialized copies fail to deserialize.
 */
public class EcommerceSVProductReviewOrder implements Serializable{


    @SerializedName("order_identifier")
    @Expose
    String orderIdentifier;

    /**
     * A primitive int, so an order that never sets it, or is parsed from JSON without
     * "sv_product", carries 0 rather than null.
     */
    @SerializedName("sv_product")
    @Expose
    int svProduct;

    /**
     * Kept as the raw string; nothing in this class parses it or checks its format.
     */
    @SerializedName("deliver_at")
    @Expose
    String deliverAt;

    @SerializedName("recipient_email")
    @Expose
    String emailRecipient;

    @SerializedName("recipient_first_name")
    @Expose
    String recipientFirstName;

    @SerializedName("recipient_last_name")
    @Expose
    String recipientLastName;

    @SerializedName("user_message")
    @Expose
    String userMessage;

    @SerializedName("credit_card")
    @Expose
    String creditCard;

    /**
     * A string array here, while EcommerceTipData sends "sv_cards" as an int array, so the same
     * key is written as ["5"] here and as [5] there.
     */
    @SerializedName("sv_cards")
    @Expose
    String [] svCards;

    public String getRecipientFirstName() {
        return recipientFirstName;
    }

    public void setRecipientFirstName(String recipientFirstName) {
        this.recipientFirstName = recipientFirstName;
    }

    public String getRecipientLastName() {
        return recipientLastName;
    }

    public void setRecipientLastName(String recipientLastName) {
        this.recipientLastName = recipientLastName;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String[] getSvCards() {
        return svCards;
    }

    public void setSvCards(String[] svCards) {
        this.svCards = svCards;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public int getSvProduct() {
        return svProduct;
    }

    public void setSvProduct(int svProduct) {
        this.svProduct = svProduct;
    }

    public String getDeliverAt() {
        return deliverAt;
    }

    public void setDeliverAt(String deliverAt) {
        this.deliverAt = deliverAt;
    }

    public String getEmailRecipient() {
        return emailRecipient;
    }

    public void setEmailRecipient(String emailRecipient) {
        this.emailRecipient = emailRecipient;
    }


}

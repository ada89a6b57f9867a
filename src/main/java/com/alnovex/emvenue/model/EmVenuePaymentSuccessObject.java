/*
 * Carries the details of a completed payment as Gson maps them: amounts split by payment route,
 * the customer's name, delivery and point-of-sale data, the ordered items, and a validation token
 * with its submit time. Every amount is held as a string, so any arithmetic needs parsing first.
 * Java serialization of an instance succeeds only when the point-of-sale object and whatever sits
 * in assignedWaiter are serializable at runtime; otherwise NotSerializableException is thrown.
 */
package com.alnovex.emvenue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmVenuePaymentSuccessObject implements Serializable {



    /**
     * Amount fields such as this one are read as text; a JSON number such as 12.50 is also
     * accepted, because Gson turns a numeric token into a string when the field type is String.
     */
    @SerializedName("final_amount")
    @Expose
    String finalAmount;
    @SerializedName("external_amount")
    @Expose
    String externalAmount;
    @SerializedName("external_payment_method")
    @Expose
    String externalPaymentMethod;

    @SerializedName("user_last_name")
    @Expose
    String userLastName;
    @SerializedName("user_first_name")
    @Expose
    String userFirstName;
    @SerializedName("delivery_status")
    @Expose
    String deliveryStatus;
    /**
     * Typed as Object, so Gson fills it to match the JSON: a LinkedTreeMap for an object, an
     * ArrayList for an array, a Double for a number, a String for text, or null.
     */
    @SerializedName("assigned_waiter")
    @Expose
    Object assignedWaiter;
    @SerializedName("pos_order_id")
    @Expose
    String posOrderId;

    @SerializedName("point_of_sale")
    @Expose
    EmVenuePointOfSale emVenuePointOfSale;
    String seat;
    String identifier;
    /**
     * Items are plain strings; setItems stores the caller's array itself, so later changes to that
     * array show through getItems.
     */
    @SerializedName("items")
    @Expose
    String[] items;
    @SerializedName("total_amount")
    @Expose
    String total_amount;

    /**
     * The HMAC token is kept exactly as received, and nothing in this class checks it against the
     * other fields.
     */
    @SerializedName("validation_hmac_token")
    @Expose
    String validationHmacToken;

    @SerializedName("submit_timestamp")
    @Expose
    String submitTimestamp;

    public String getValidationHmacToken() {
        return validationHmacToken;
    }

    public void setValidationHmacToken(String validationHmacToken) {
        this.validationHmacToken = validationHmacToken;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getExternalAmount() {
        return externalAmount;
    }

    public void setExternalAmount(String externalAmount) {
        this.externalAmount = externalAmount;
    }

    public String getExternalPaymentMethod() {
        return externalPaymentMethod;
    }

    public void setExternalPaymentMethod(String externalPaymentMethod) {
        this.externalPaymentMethod = externalPaymentMethod;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * The stored-value card and credit card amounts are declared after the accessors above, but
     * they map the same way as the other exposed fields.
     */
    @SerializedName("sv_cards_amount")
    @Expose
    String svCardsAmount;

    @SerializedName("credit_card_amount")
    @Expose
    String creditCardAmount;




    public String getSvCardsAmount() {
        return svCardsAmount;
    }

    public void setSvCardsAmount(String svCardsAmount) {
        this.svCardsAmount = svCardsAmount;
    }

    public String getCreditCardAmount() {
        return creditCardAmount;
    }

    public void setCreditCardAmount(String creditCardAmount) {
        this.creditCardAmount = creditCardAmount;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public Object getAssignedWaiter() {
        return assignedWaiter;
    }

    public void setAssignedWaiter(Object assignedWaiter) {
        this.assignedWaiter = assignedWaiter;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public EmVenuePointOfSale getEmVenuePointOfSale() {
        return emVenuePointOfSale;
    }

    public void setEmVenuePointOfSale(EmVenuePointOfSale emVenuePointOfSale) {
        this.emVenuePointOfSale = emVenuePointOfSale;
    }


    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    /**
     * Accessor names follow the snake_case field, which is why they read getTotal_amount and
     * setTotal_amount.
     */
    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}

/*
 * Holds the details of a submitted order payment as Gson-mapped fields: amounts split across
 * stored-value cards, credit card and external payment, user and place tokens, POS order ID,
 * delivery status, assigned waiter, and nested spot and point-of-sale objects. Each member is a
 * plain bean property, so values stay exactly as decoded from JSON. Fields without annotations are
 * matched by their Java name, and are skipped entirely when the Gson instance excludes unexposed
 * fields.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommercePaymentSuccessObject implements Serializable {

    /**
     * Accessors pass values straight through with no checks, so null or empty strings are stored
     * just as given.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Amounts stay as strings, as decoded, so callers must parse them before any arithmetic. An
     * absent key leaves the field null.
     */
    @Expose
    @SerializedName("total_amount")
    String totalAmount;
    @Expose
    @SerializedName("external_payment_method")
    String externalPaymentMethod;
    /**
     * seat and identifier carry no annotations, so Gson uses the keys "seat" and "identifier", and
     * drops them when unexposed fields are excluded.
     */
    String seat;
    @Expose
    @SerializedName("external_amount")
    String externalAmount;
    @Expose
    @SerializedName("final_amount")
    String finalAmount;
    String identifier;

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

    @Expose
    @SerializedName("sv_cards_amount")
    String svCardsAmount;
    @Expose
    @SerializedName("credit_card_amount")
    String creditCardAmount;
    @Expose
    @SerializedName("submit_timestamp")
    String submitTimestamp;
    /**
     * Carried verbatim under "validation_hmac_token"; nothing here computes or checks it.
     */
    @Expose
    @SerializedName("validation_hmac_token")
    String validationHmacToken;
    /**
     * spot is unannotated and private, so Gson looks for a "spot" key. Because the class is
     * Serializable, a non-null spot must be of a serializable type, or Java serialization fails
     * with NotSerializableException.
     */
    private EcommercePaymentSuccessSpot spot;
    @Expose
    @SerializedName("app_user_player_id")
    String appUserPlayerId;
    @Expose
    @SerializedName("user_first_name")
    String userFirstName;
    @Expose
    @SerializedName("user_last_name")
    String userLastName;

    public String getUserLocatorToken() {
        return userLocatorToken;
    }

    public void setUserLocatorToken(String userLocatorToken) {
        this.userLocatorToken = userLocatorToken;
    }

    @Expose
    @SerializedName("user_locator_token")
    String userLocatorToken;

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

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * This is an int, so a missing "delivery_status" key leaves 0 rather than null, and callers
     * cannot tell an absent value from a real 0.
     */
    @Expose
    @SerializedName("delivery_status")
    int deliveryStatus;

    @Expose
    @SerializedName("pos_order_id")
    String posOrderId;

    public Object getAssignedWaiter() {
        return assignedWaiter;
    }

    public void setAssignedWaiter(Object assignedWaiter) {
        this.assignedWaiter = assignedWaiter;
    }

    /**
     * Declared as Object, so Gson builds generic values: a JSON object becomes a map, an array
     * becomes a list and a number becomes a Double. Callers must check the type before casting.
     */
    @Expose
    @SerializedName("assigned_waiter")
    Object assignedWaiter;

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    @Expose
    @SerializedName("place_token")
    String placeToken;

    public String getAppUserPlayerId() {
        return appUserPlayerId;
    }

    public void setAppUserPlayerId(String appUserPlayerId) {
        this.appUserPlayerId = appUserPlayerId;
    }

    public EcommercePaymentSuccessSpot getSpot() {
        return spot;
    }

    public void setSpot(EcommercePaymentSuccessSpot spot) {
        this.spot = spot;
    }

    public String getValidationHmacToken() {
        return validationHmacToken;
    }

    public void setValidationHmacToken(String validationHmacToken) {
        this.validationHmacToken = validationHmacToken;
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

    public EcommercePointOfSale getEcommercePointOfSale() {
        return ecommercePointOfSale;
    }

    public void setEcommercePointOfSale(EcommercePointOfSale ecommercePointOfSale) {
        this.ecommercePointOfSale = ecommercePointOfSale;
    }

    /**
     * Mapped from "point_of_sale". As with spot, a non-null value must be serializable for Java
     * serialization of this object to succeed.
     */
    @Expose
    @SerializedName("point_of_sale")
    EcommercePointOfSale ecommercePointOfSale;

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


}

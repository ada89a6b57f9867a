/*
 * Builds the body of an e-commerce charge. It holds the ordered items, the payment sources (credit
 * card, svCards, offerings, coupons, external method and amount), money totals as text, and where
 * the order goes (place, spot, section, seat, table). Fields with @SerializedName travel under
 * snake_case keys. The rest use their field names under Gson's default naming, and they are
 * dropped if Gson is built to require @Expose. No method checks any value or ties one field to
 * another.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
public class EcommerceCharge {

    /**
     * Most fields are package-private, so other classes in this package can assign them directly
     * without going through the setters.
     */
    @SerializedName("items")
    @Expose
    EcommerceItems items;

    @SerializedName("credit_card")
    @Expose
    String creditCard;

    @SerializedName("point_of_sale")
    @Expose
    String pointOfSale;

    /**
     * Totals, tax and tip are Strings, so the caller formats each amount. No code here sums items
     * or checks that they match totalAmount.
     */
    @SerializedName("total_amount")
    @Expose
    String totalAmount;

    @SerializedName("total_tax")
    @Expose
    String totalTax;

    @SerializedName("tip_amount")
    @Expose
    String tipAmount;

    @SerializedName("order_identifier")
    @Expose
    String orderIdentifier;

    @SerializedName("order_type")
    @Expose
    String orderType;

    @SerializedName("spot_name")
    @Expose
    String spotName;

    @SerializedName("user_locator_token")
    @Expose
    String userLocatorToken;

    @SerializedName("payment_summary")
    @Expose
    String paymentSummary;

    @SerializedName("place_token")
    @Expose
    String placeToken;

    @SerializedName("place_id")
    @Expose
    String placeId;

    @SerializedName("external_amount")
    @Expose
    String externalAmount;

    @SerializedName("external_payment_method")
    @Expose
    String externalPaymentMethod;

    /**
     * svCards is the only array with a snake_case key; offerings and coupons below use their field
     * names as keys.
     */
    @SerializedName("sv_cards")
    @Expose
    String[] svCards;

    String event;

    String [] offerings;

    public void setSection(int section) {
        this.section = section;
    }

    String [] coupons;

    /**
     * Private and unannotated, so under default naming its key is tableOrderID, with the capital
     * ID kept.
     */
    private String tableOrderID;

    /**
     * Of the private fields, only this one and tacitFireOrderCmd carry annotations.
     */
    @SerializedName("tacit_customer_id")
    @Expose
    private String tacitCustomerId;

    private String externalOrderId;

    /**
     * Written as a nested JSON object under tacit_fire_order_cmd. Under Gson's default null
     * handling it is left out while it is null.
     */
    @SerializedName("tacit_fire_order_cmd")
    @Expose
    private TacitFireOrderCmd tacitFireOrderCmd;

    /**
     * section is an int, so it starts at 0 and Gson always writes it, even when no section was
     * set. There is no way to send it as absent.
     */
    int section;

    String seat;

    /**
     * Nested as an object under the key paymentData and, like every unset reference field, left
     * out while it is null.
     */
    private EcommercePaymentData paymentData;
    public String getUserLocatorToken() {
        return userLocatorToken;
    }

    public void setUserLocatorToken(String userLocatorToken) {
        this.userLocatorToken = userLocatorToken;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public String[] getCoupons() {
        return coupons;
    }

    public void setCoupons(String[] coupons) {
        this.coupons = coupons;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getPaymentSummary() {
        return paymentSummary;
    }

    public void setPaymentSummary(String paymentSummary) {
        this.paymentSummary = paymentSummary;
    }

    public EcommerceItems getItems() {
        return items;
    }

    public void setItems(EcommerceItems items) {
        this.items = items;
    }

    public String getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(String creditCard) {
        this.creditCard = creditCard;
    }

    public String getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(String pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    /**
     * Returns 0 when setSection was never called.
     */
    public int getSection() {
        return section;
    }

    public String getExternalPaymentMethod() {
        return externalPaymentMethod;
    }

    public void setExternalPaymentMethod(String externalPaymentMethod) {
        this.externalPaymentMethod = externalPaymentMethod;
    }

    public String getExternalAmount() {
        return externalAmount;
    }

    public void setExternalAmount(String externalAmount) {
        this.externalAmount = externalAmount;
    }

    public String[] getSvCards() {
        return svCards;
    }

    public void setSvCards(String[] svCards) {
        this.svCards = svCards;
    }

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String getTacitCustomerId() {
        return tacitCustomerId;
    }

    public void setTacitCustomerId(String tacitCustomerId) {
        this.tacitCustomerId = tacitCustomerId;
    }

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public String getTableOrderID() {
        return tableOrderID;
    }

    public void setTableOrderID(String tableOrderID) {
        this.tableOrderID = tableOrderID;
    }

    public TacitFireOrderCmd getTacitFireOrderCmd() {
        return tacitFireOrderCmd;
    }

    public void setTacitFireOrderCmd(TacitFireOrderCmd tacitFireOrderCmd) {
        this.tacitFireOrderCmd = tacitFireOrderCmd;
    }

    public EcommercePaymentData getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(EcommercePaymentData paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * Declared after the methods, but it is an ordinary field: keyed tableRef, and null until set.
     */
    private String tableRef;

    public String getTableRef() {
        return tableRef;
    }

    public void setTableRef(String tableRef) {
        this.tableRef = tableRef;
    }
}

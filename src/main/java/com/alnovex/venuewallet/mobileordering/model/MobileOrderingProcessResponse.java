/*
 * Gson-mapped response for a processed mobile order, holding the ordered items, the amount
 * breakdown, the credit card and sv cards used, identifiers, the user, status codes and the
 * offering usages. It is a plain data holder with a getter and setter per field and no checks
 * between fields, so nothing here keeps totals consistent with each other. Being Serializable, it
 * can be written with Java serialization only if its nested item, card, user and usage types are
 * serializable too.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MobileOrderingProcessResponse implements Serializable {


    /**
     * items, submitTimeStamp, creditCardAmount and svCardsAmount are package-private, so classes
     * in this package can read or replace them without the accessors.
     */
    @SerializedName("items")
    @Expose
    ArrayList<MobileOrderingItems> items;
    private String grandTotal;
    @SerializedName("submit_timestamp")
    @Expose
    String submitTimeStamp;
    /**
     * All money values in this class, including the tip, tax, discount and final amounts, are
     * strings as received. Callers must parse them, and nothing here ensures the parts add up to a
     * total.
     */
    @SerializedName("credit_card_amount")
    @Expose
    String creditCardAmount;
    @SerializedName("sv_cards_amount")
    @Expose
    String svCardsAmount;
    @SerializedName("credit_card")
    @Expose
    private OrderCreditCard creditCard;
    @SerializedName("sv_cards")
    @Expose
    private ArrayList<OrderSVCards> svCards;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("external_id")
    @Expose
    private String externalId;
    @SerializedName("validation_hmac_token")
    @Expose
    private String validationHmacToken;
    private OrderAppUser appUser;
    @SerializedName("type")
    @Expose
    private int type;
    /**
     * The JSON key is_chargeback fills the field isChargeback, and the accessors are isChargeback
     * and setChargeback, so bean-style tools see a property named chargeback.
     */
    @SerializedName("is_chargeback")
    @Expose
    private boolean isChargeback;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("total_tax")
    @Expose
    private String totalTax;
    @SerializedName("final_amount")
    @Expose
    private String finalAmount;
    @SerializedName("tip_amount")
    @Expose
    private String tipAmount;
    @SerializedName("total_discount_amount")
    @Expose
    private String totalDiscountAmount;
    /**
     * vendorProcessingStatus and type are raw int codes, and a missing key leaves them 0 because
     * Gson keeps Java defaults for absent fields.
     */
    @SerializedName("vendor_processing_status")
    @Expose
    private int vendorProcessingStatus;
    @SerializedName("pos_order_id")
    @Expose
    private String posOrderId;
    /**
     * The chargeable and deductable amounts are separate fields from finalAmount and
     * totalDiscountAmount; nothing here derives one from another.
     */
    @SerializedName("chargeable_final_amount")
    @Expose
    private String chargeableFinalAmount;
    @SerializedName("deductable_discount_amount")
    @Expose
    private String deductableDiscountAmount;
    @SerializedName("chargeable_discount_amount")
    @Expose
    private String chargeableDiscountAmount;
    /**
     * offeringUsages, items and svCards stay null, not empty, when their keys are absent, so
     * callers need a null check before iterating.
     */
    @SerializedName("offering_usages")
    @Expose
    private ArrayList<EmvenueOfferingUsages> offeringUsages;

    public ArrayList<MobileOrderingItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<MobileOrderingItems> items) {
        this.items = items;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getSubmitTimeStamp() {
        return submitTimeStamp;
    }

    public void setSubmitTimeStamp(String submitTimeStamp) {
        this.submitTimeStamp = submitTimeStamp;
    }


    public OrderCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(OrderCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it change this response.
     */
    public ArrayList<OrderSVCards> getSvCards() {
        return svCards;
    }

    public void setSvCards(ArrayList<OrderSVCards> svCards) {
        this.svCards = svCards;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getValidationHmacToken() {
        return validationHmacToken;
    }

    public void setValidationHmacToken(String validationHmacToken) {
        this.validationHmacToken = validationHmacToken;
    }

    public OrderAppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(OrderAppUser appUser) {
        this.appUser = appUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChargeback() {
        return isChargeback;
    }

    public void setChargeback(boolean chargeback) {
        isChargeback = chargeback;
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

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public int getVendorProcessingStatus() {
        return vendorProcessingStatus;
    }

    public void setVendorProcessingStatus(int vendorProcessingStatus) {
        this.vendorProcessingStatus = vendorProcessingStatus;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public String getChargeableFinalAmount() {
        return chargeableFinalAmount;
    }

    public void setChargeableFinalAmount(String chargeableFinalAmount) {
        this.chargeableFinalAmount = chargeableFinalAmount;
    }

    public String getDeductableDiscountAmount() {
        return deductableDiscountAmount;
    }

    public void setDeductableDiscountAmount(String deductableDiscountAmount) {
        this.deductableDiscountAmount = deductableDiscountAmount;
    }

    public String getChargeableDiscountAmount() {
        return chargeableDiscountAmount;
    }

    public void setChargeableDiscountAmount(String chargeableDiscountAmount) {
        this.chargeableDiscountAmount = chargeableDiscountAmount;
    }

    public ArrayList<EmvenueOfferingUsages> getOfferingUsages() {
        return offeringUsages;
    }

    public void setOfferingUsages(ArrayList<EmvenueOfferingUsages> offeringUsages) {
        this.offeringUsages = offeringUsages;
    }

    public String getCreditCardAmount() {
        return creditCardAmount;
    }

    public void setCreditCardAmount(String creditCardAmount) {
        this.creditCardAmount = creditCardAmount;
    }

    public String getSvCardsAmount() {
        return svCardsAmount;
    }

    public void setSvCardsAmount(String svCardsAmount) {
        this.svCardsAmount = svCardsAmount;
    }
}

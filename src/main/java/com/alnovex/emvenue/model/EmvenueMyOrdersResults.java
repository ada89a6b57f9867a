/*
 * Carries one order record, with Gson annotations on several fields for reading it from JSON:
 * money totals, line items, payment by stored-value cards and a credit card, offerings and their
 * usages, tips, vendor details, point of sale and app user. The class holds only getters and
 * setters, so no call order matters. When Gson parses an instance, it fills the fields by
 * reflection without calling the setters, while other code may use the setters directly. Every
 * reference field is null and every primitive is zero or false until something sets it.
 */
package com.alnovex.emvenue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alnovex.emvenue.mobileordering.model.OrderOtherTaxFees;
import com.alnovex.emvenue.mobileordering.model.OrderPostOrderTip;
import com.alnovex.emvenue.mobileordering.model.OrderVendor;
import com.alnovex.venuewallet.mobileordering.model.EmvenueOfferingUsages;
import com.alnovex.venuewallet.mobileordering.model.MyOrderOffering;
import com.alnovex.venuewallet.mobileordering.model.OrderDigitalWalletDetails;
import com.alnovex.venuewallet.mobileordering.model.OrderSVCards;
import com.alnovex.venuewallet.mobileordering.model.TippedData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance needs every non-null referenced object, such as the point of
 * sale, the list elements and the app user, to be Serializable too; otherwise writing throws
 * NotSerializableException.
 */
public class EmvenueMyOrdersResults implements Serializable {

    /**
     * Gson reads this value from any of three keys: default_name, totalDiscountAmount or
     * total_discount_amount. It writes the value only under default_name, and for input holding
     * more than one of these keys the last one read wins. The field has no access modifier, so
     * classes in this package can read it directly.
     */
    @SerializedName(alternate = {"totalDiscountAmount", "total_discount_amount"}, value = "default_name")
    @Expose
    String totalDiscountAmount;
    private int type;
    /**
     * This is a primitive, so a missing is_chargeback key reads as false.
     */
    @SerializedName("is_chargeback")
    @Expose
    private boolean isChargeback;
    @SerializedName("point_of_sale")
    @Expose
    private EmVenuePointOfSale pointOfSale;
    /**
     * Money values are kept as the strings received, so nothing here checks the totals against
     * each other. Any sum or comparison needs the caller to parse them, and a missing key leaves
     * null rather than zero.
     */
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("final_amount")
    @Expose
    private String finalAmount;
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
     * Lists stay null, not empty, when their key is absent, so callers must check for null before
     * iterating.
     */
    private ArrayList<EmvenueItems> items;
    private int status;
    /**
     * There are two separate timestamp fields. Under Gson's default naming this one is matched by
     * the key submit_timestamp and read through getSubmit_timestamp. The submitTimestamp field is
     * matched by submitTimestamp and read through getSubmitTimestamp. Setting one leaves the other
     * unchanged.
     */
    private String submit_timestamp;
    private String grandTotal;
    private String totalTax;
    private String totalTipAmount;
    private ArrayList<OrderSVCards> svCards;

    private ArrayList<EmvenueOfferingUsages> offeringUsages;
    private ArrayList<MyOrderOffering> offerings;
    private EmvenueCreditCard creditCard;
    /**
     * This is kept as an opaque string; nothing in this class computes or checks it.
     */
    @SerializedName("validation_hmac_token")
    @Expose
    private String validationHmacToken;

    @SerializedName("external_id")
    @Expose
    private String externalId;
    private String identifier;
    private String event;
    private String svCardsAmount;
    private String creditCardAmount;

    @SerializedName("tip_orders")
    private ArrayList<TippedData> tipOrders;
    @SerializedName("tipped_order")
    private TippedData tippedOrder;
    private String posOrderId;
    private OrderVendor vendor;

    private String customImage;
    /**
     * The key given equals the field name, so the mapping stays tipAmount even under a Gson naming
     * policy that would rename the unannotated fields.
     */
    @Expose
    @SerializedName("tipAmount")
    private String tipAmount;
    private OrderPostOrderTip postOrderTip;
    private String vendorProcessingStatusText;

    private ArrayList<OrderOtherTaxFees> otherFees;
    private String externalVendorOrderId;

    private String externalVendorConfirmation;

    private OrderDigitalWalletDetails digitalWalletDetails;
    private String submitTimestamp;


    @SerializedName("app_user")
    @Expose
    private EmvenueAppUser appUser;

    public OrderDigitalWalletDetails getDigitalWalletDetails() {
        return digitalWalletDetails;
    }

    public void setDigitalWalletDetails(OrderDigitalWalletDetails digitalWalletDetails) {
        this.digitalWalletDetails = digitalWalletDetails;
    }

    public String getExternalVendorOrderId() {
        return externalVendorOrderId;
    }

    public void setExternalVendorOrderId(String externalVendorOrderId) {
        this.externalVendorOrderId = externalVendorOrderId;
    }

    public String getExternalVendorConfirmation() {
        return externalVendorConfirmation;
    }

    public void setExternalVendorConfirmation(String externalVendorConfirmation) {
        this.externalVendorConfirmation = externalVendorConfirmation;
    }

    public ArrayList<MyOrderOffering> getOfferings() {
        return offerings;
    }

    public void setOfferings(ArrayList<MyOrderOffering> offerings) {
        this.offerings = offerings;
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

    public EmvenueAppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(EmvenueAppUser appUser) {
        this.appUser = appUser;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Returns the stored list itself, not a copy, so edits the caller makes change this order; the
     * same holds for every list getter here.
     */
    public ArrayList<EmvenueItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EmvenueItems> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The getter isChargeback and the setter setChargeback follow JavaBeans naming for a boolean
     * property called chargeback.
     */
    public boolean isChargeback() {
        return isChargeback;
    }

    public void setChargeback(boolean chargeback) {
        isChargeback = chargeback;
    }

    public EmVenuePointOfSale getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(EmVenuePointOfSale pointOfSale) {
        this.pointOfSale = pointOfSale;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public EmvenueCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(EmvenueCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public ArrayList<OrderSVCards> getSvCards() {
        return svCards;
    }

    public void setSvCards(ArrayList<OrderSVCards> svCards) {
        this.svCards = svCards;
    }

    public ArrayList<EmvenueOfferingUsages> getOfferingUsages() {
        return offeringUsages;
    }

    public void setOfferingUsages(ArrayList<EmvenueOfferingUsages> offeringUsages) {
        this.offeringUsages = offeringUsages;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    /**
     * Reads the submit_timestamp field, not submitTimestamp.
     */
    public String getSubmit_timestamp() {
        return submit_timestamp;
    }

    public void setSubmit_timestamp(String submit_timestamp) {
        this.submit_timestamp = submit_timestamp;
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

    public ArrayList<TippedData> getTipOrders() {
        return tipOrders;
    }

    public void setTipOrders(ArrayList<TippedData> tipOrders) {
        this.tipOrders = tipOrders;
    }

    public TippedData getTippedOrder() {
        return tippedOrder;
    }

    public void setTippedOrder(TippedData tippedOrder) {
        this.tippedOrder = tippedOrder;
    }

    public OrderVendor getVendor() {
        return vendor;
    }

    public void setVendor(OrderVendor vendor) {
        this.vendor = vendor;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getTotalTipAmount() {
        return totalTipAmount;
    }

    public void setTotalTipAmount(String totalTipAmount) {
        this.totalTipAmount = totalTipAmount;
    }


    /**
     * Returns whichever of the three accepted keys filled the field.
     */
    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public String getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(String totalTax) {
        this.totalTax = totalTax;
    }

    public String getSubmitTimestamp() {
        return submitTimestamp;
    }

    public void setSubmitTimestamp(String submitTimestamp) {
        this.submitTimestamp = submitTimestamp;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public OrderPostOrderTip getPostOrderTip() {
        return postOrderTip;
    }

    public void setPostOrderTip(OrderPostOrderTip postOrderTip) {
        this.postOrderTip = postOrderTip;
    }

    public String getVendorProcessingStatusText() {
        return vendorProcessingStatusText;
    }

    public void setVendorProcessingStatusText(String vendorProcessingStatusText) {
        this.vendorProcessingStatusText = vendorProcessingStatusText;
    }

    public String getCustomImage() {
        return customImage;
    }

    public void setCustomImage(String customImage) {
        this.customImage = customImage;
    }

    public ArrayList<OrderOtherTaxFees> getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(ArrayList<OrderOtherTaxFees> otherFees) {
        this.otherFees = otherFees;
    }
}

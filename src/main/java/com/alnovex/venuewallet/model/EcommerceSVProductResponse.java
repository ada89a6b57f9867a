/*
 * Models a full order record: items, event, status and type, totals and tax, discounts in
 * deductable and chargeable forms, tip data, the credit card and stored-value cards used, offering
 * usages, app user and point of sale. All members are plain getters and setters over fields that
 * Gson fills, with no computation or validation between them. Annotation use varies: some fields
 * have both @Expose and @SerializedName, some have only @SerializedName, and some have neither.
 * That choice decides how each field maps when the Gson instance excludes unexposed fields.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.alnovex.venuewallet.mobileordering.model.EmvenueOfferingUsages;
import com.alnovex.venuewallet.mobileordering.model.OrderCreditCard;
import com.alnovex.venuewallet.mobileordering.model.OrderSVCards;
import com.alnovex.venuewallet.mobileordering.model.TippedData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class is Serializable, so any non-null nested item, tip, card, user or point-of-sale object
 * must itself be serializable, or Java serialization throws NotSerializableException.
 */
public class EcommerceSVProductResponse implements Serializable {

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * order, identifier, event, items and type carry no annotations. Gson binds them to keys of
     * the same names and skips them if unexposed fields are excluded. order and type are ints, so
     * missing keys leave 0.
     */
    private int order;
    private String identifier;
    private String event;
    private ArrayList<EmvOrderItem> items;
    private int type;
    /**
     * The field keeps the is prefix while its accessors are isChargeback and setChargeback. The
     * JSON key is "is_chargeback", and an absent key leaves false.
     */
    @Expose
    @SerializedName("is_chargeback")
    private boolean isChargeback;

    public String getSvCardsAmount() {
        return svCardsAmount;
    }

    public void setSvCardsAmount(String svCardsAmount) {
        this.svCardsAmount = svCardsAmount;
    }

    @Expose
    @SerializedName("sv_cards_amount")
    String svCardsAmount;
    @Expose
    @SerializedName("credit_card_amount")
    String creditCardAmount;

    public String getCreditCardAmount() {
        return creditCardAmount;
    }

    public void setCreditCardAmount(String creditCardAmount) {
        this.creditCardAmount = creditCardAmount;
    }

    @SerializedName("tip_orders")

    private ArrayList<TippedData> tipOrders;

    @SerializedName("tipped_order")
    private TippedData tippedOrder;

    /**
     * The field is spelled submitTimestAmp, with matching accessors, but its JSON key is
     * "submit_timestamp" regardless of the Java spelling.
     */
    @Expose
    @SerializedName("submit_timestamp")
    private String submitTimestAmp;

    @Expose
    @SerializedName("pos_order_id")
    private String posOrderId;

    public String getCustomImage() {
        return customImage;
    }

    public void setCustomImage(String customImage) {
        this.customImage = customImage;
    }

    /**
     * customImage has no annotations, so its key is "customImage" in camel case, unlike the
     * snake_case keys around it.
     */
    private String customImage;

    public String getPosOrderId() {
        return posOrderId;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public String getSubmitTimestAmp() {
        return submitTimestAmp;
    }

    public void setSubmitTimestAmp(String submitTimestAmp) {
        this.submitTimestAmp = submitTimestAmp;
    }

    public String getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(String totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    @Expose
    @SerializedName("total_discount_amount")
    private String totalDiscountAmount;

    @Expose
    @SerializedName("external_id")
    private String externalId;

    @Expose
    @SerializedName("app_user")
    private EcommerceAppUser appUser;

    @Expose
    @SerializedName("point_of_sale")
    private EcommercePointOfSale pointOfSale;

    /**
     * total_amount and total_tax arrive as strings, and a missing key yields null.
     */
    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    @Expose
    @SerializedName("total_tax")
    private String totalTax;

    @Expose
    @SerializedName("final_amount")
    private String finalAmount;

    /**
     * Like every amount here, this is kept as the string Gson decoded. Nothing in this class
     * relates the final, chargeable and discount amounts, so callers must parse and reconcile
     * them.
     */
    @Expose
    @SerializedName("chargeable_final_amount")
    private String chargeableFinalAmount;

    @Expose
    @SerializedName("deductable_discount_amount")
    private String deductableDiscountAmount;

    @Expose
    @SerializedName("chargeable_discount_amount")
    private String chargeableDiscountAmount;

    /**
     * status is an unannotated int, so a missing key leaves 0, which callers cannot distinguish
     * from a real status of 0.
     */
    private int status;
    @Expose
    @SerializedName("credit_card")
    private OrderCreditCard creditCard;

    @SerializedName("sv_cards")
    private ArrayList<OrderSVCards> svCards;

    @Expose
    @SerializedName("offering_usages")
    private ArrayList<EmvenueOfferingUsages> offeringUsages;

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    @Expose
    @SerializedName("tip_amount")
    private String tipAmount;

    /**
     * The token is kept verbatim under "validation_hmac_token"; this class neither computes nor
     * checks it.
     */
    @Expose
    @SerializedName("validation_hmac_token")
    private String validationHmacToken;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderCreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(OrderCreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * List getters return the stored ArrayList, so edits by a caller change this response
     * directly.
     */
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

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public ArrayList<EmvOrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<EmvOrderItem> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public EcommerceAppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(EcommerceAppUser appUser) {
        this.appUser = appUser;
    }

    public boolean isChargeback() {
        return isChargeback;
    }

    public void setChargeback(boolean chargeback) {
        this.isChargeback = chargeback;
    }

    public EcommercePointOfSale getPointOfSale() {
        return pointOfSale;
    }

    public void setPointOfSale(EcommercePointOfSale pointOfSale) {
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

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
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

}

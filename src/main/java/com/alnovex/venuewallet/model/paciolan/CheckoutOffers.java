/*
 * Describes one offer line on a checkout cart: allocated, printed and ordered quantities,
 * sequence, offer type, season and item codes, basis, event and price type, unit and extended
 * price, discount, surcharge and charge details, priority, referral data, associated and will-call
 * customers, note, tags, available discounts and delivery. It has no behaviour beyond getters and
 * setters. Nothing here links unit price, quantity and extended price, so any total is whatever
 * was set.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutOffers implements Serializable {

    /**
     * Allocated, printed and ordered quantities are separate ints that default to 0. This class
     * keeps no rule between them, such as printed not exceeding allocated.
     */
    private int allocatedQuantity;
    private String orderOffer;
    private int printedQuantity;
    /**
     * Sequence defaults to 0 when unset, so a stored 0 cannot be told apart from a missing value.
     */
    private int sequence;
    private String offerType;
    private int quantity;
    private String seasonCode;
    private String itemCode;
    private String basis;
    /**
     * Event and price type are nested objects, null until set.
     */
    private CheckoutEvents event;
    private CheckoutPriceTypes priceType;
    /**
     * Unit and extended prices are floats set independently. For example, a unit price of 12.5
     * with quantity 2 leaves extendedPrice at 0.0 until a caller sets it to 25.
     */
    private float unitPrice;
    /**
     * Discount and surcharge are held as strings, while the charge is a structured
     * CheckoutItemCharge object.
     */
    private String itemDiscount;
    private String itemSurcharge;
    private CheckoutItemCharge itemCharge;
    private float extendedPrice;
    /**
     * Priority, referral source, referral data and will-call customer are free strings with no
     * format enforced here.
     */
    private String itemPriority;
    private String referralSource;
    private String referralData;
    /**
     * Typed as plain Object, so the associated customer has no fixed shape and readers must
     * inspect or cast it.
     */
    private Object associatedCustomer;
    private String willCallCustomer;
    private String note;
    /**
     * Tags and available discounts are string lists stored by reference and null until set.
     */
    private ArrayList<String> tags;

    private ArrayList<String>  availableDiscounts;

    /**
     * Uses the same CheckoutDelivery type as the cart-level field in CheckoutCartPayload, so an
     * offer can hold its own delivery details.
     */
    private CheckoutDelivery delivery;


    public int getAllocatedQuantity() {
        return allocatedQuantity;
    }

    public void setAllocatedQuantity(int allocatedQuantity) {
        this.allocatedQuantity = allocatedQuantity;
    }

    public String getOrderOffer() {
        return orderOffer;
    }

    public void setOrderOffer(String orderOffer) {
        this.orderOffer = orderOffer;
    }

    public int getPrintedQuantity() {
        return printedQuantity;
    }

    public void setPrintedQuantity(int printedQuantity) {
        this.printedQuantity = printedQuantity;
    }

    public CheckoutDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(CheckoutDelivery delivery) {
        this.delivery = delivery;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    public CheckoutEvents getEvent() {
        return event;
    }

    public void setEvent(CheckoutEvents event) {
        this.event = event;
    }

    public CheckoutPriceTypes getPriceType() {
        return priceType;
    }

    public void setPriceType(CheckoutPriceTypes priceType) {
        this.priceType = priceType;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getItemDiscount() {
        return itemDiscount;
    }

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getItemSurcharge() {
        return itemSurcharge;
    }

    public void setItemSurcharge(String itemSurcharge) {
        this.itemSurcharge = itemSurcharge;
    }

    public CheckoutItemCharge getItemCharge() {
        return itemCharge;
    }

    public void setItemCharge(CheckoutItemCharge itemCharge) {
        this.itemCharge = itemCharge;
    }

    public float getExtendedPrice() {
        return extendedPrice;
    }

    public void setExtendedPrice(float extendedPrice) {
        this.extendedPrice = extendedPrice;
    }

    public String getItemPriority() {
        return itemPriority;
    }

    public void setItemPriority(String itemPriority) {
        this.itemPriority = itemPriority;
    }

    public String getReferralSource() {
        return referralSource;
    }

    public void setReferralSource(String referralSource) {
        this.referralSource = referralSource;
    }

    public String getReferralData() {
        return referralData;
    }

    public void setReferralData(String referralData) {
        this.referralData = referralData;
    }

    public Object getAssociatedCustomer() {
        return associatedCustomer;
    }

    public void setAssociatedCustomer(Object associatedCustomer) {
        this.associatedCustomer = associatedCustomer;
    }

    public String getWillCallCustomer() {
        return willCallCustomer;
    }

    public void setWillCallCustomer(String willCallCustomer) {
        this.willCallCustomer = willCallCustomer;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getAvailableDiscounts() {
        return availableDiscounts;
    }

    public void setAvailableDiscounts(ArrayList<String> availableDiscounts) {
        this.availableDiscounts = availableDiscounts;
    }
}

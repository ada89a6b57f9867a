/*
 * Holds one offer's data as a mutable bean. Every field is private and is reached only through a
 * plain getter and setter, with no checks, defaults or derived values. Price type, event and item
 * charge are nested holder objects kept by reference. Lists are stored and returned as the same
 * instance. Serializable lets instances go through Java serialization when the nested types allow
 * it.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder class for an offer
 */
public class EmvenueTpOffers implements Serializable {

    /**
     * Defaults to 0 when never set, as do quantity and both prices, so a zero cannot be told apart
     * from a missing value.
     */
    private int sequence;

    private String offerType;

    private int quantity;

    private String seasonCode;

    private String itemCode;

    private String basis;

    private EmvenueTpPriceType priceType;

    private EmvenueTpEvents event;

    /**
     * Stored as a float, which keeps about seven significant digits, so 12345.67 is held as
     * 12345.669921875 and sums over many offers can drift by cents.
     */
    private float unitPrice;

    /**
     * Kept as a string, like the surcharge, while the item charge is a nested object; nothing here
     * parses or checks it.
     */
    private String itemDiscount;

    private EmvenueTpItemCharge itemCharge;

    /**
     * Set on its own and never computed from unitPrice and quantity, so nothing keeps it equal to
     * their product; a quantity of 2 at 10.0 could still carry 15.0.
     */
    private float extendedPrice;

    private String itemPriority;

    private String note;

    /**
     * Null until setTags is called; getTags hands back this same list, so edits made by a caller
     * change this offer.
     */
    private ArrayList<String> tags;

    private String itemSurcharge;

    private String referralData;

    private String referralSource;

    private String associatedCustomer;

    private String willCallCustomer;

    public String getReferralData() {
        return referralData;
    }

    public void setReferralData(String referralData) {
        this.referralData = referralData;
    }

    public String getAssociatedCustomer() {
        return associatedCustomer;
    }

    public void setAssociatedCustomer(String associatedCustomer) {
        this.associatedCustomer = associatedCustomer;
    }

    public String getWillCallCustomer() {
        return willCallCustomer;
    }

    public void setWillCallCustomer(String willCallCustomer) {
        this.willCallCustomer = willCallCustomer;
    }

    /**
     * Returns null until setAvailableDiscounts has run, since the field has no initializer.
     */
    public ArrayList<EmvenueTpAvailableDiscounts> getAvailableDiscounts() {
        return availableDiscounts;
    }

    public String getReferralSource() {
        return referralSource;
    }

    public void setReferralSource(String referralSource) {
        this.referralSource = referralSource;
    }

    public void setAvailableDiscounts(ArrayList<EmvenueTpAvailableDiscounts> availableDiscounts) {
        this.availableDiscounts = availableDiscounts;
    }

    /**
     * Declared below its accessors, which Java allows; where a field sits in the class has no
     * effect on behaviour.
     */
    private ArrayList<EmvenueTpAvailableDiscounts> availableDiscounts;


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

    public EmvenueTpPriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(EmvenueTpPriceType priceType) {
        this.priceType = priceType;
    }

    public EmvenueTpEvents getEvent() {
        return event;
    }

    public void setEvent(EmvenueTpEvents event) {
        this.event = event;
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

    public EmvenueTpItemCharge getItemCharge() {
        return itemCharge;
    }

    public void setItemCharge(EmvenueTpItemCharge itemCharge) {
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

    public void setItemDiscount(String itemDiscount) {
        this.itemDiscount = itemDiscount;
    }

    public String getItemSurcharge() {
        return itemSurcharge;
    }

    public void setItemSurcharge(String itemSurcharge) {
        this.itemSurcharge = itemSurcharge;
    }

    public void setItemPriority(String itemPriority) {
        this.itemPriority = itemPriority;
    }
}

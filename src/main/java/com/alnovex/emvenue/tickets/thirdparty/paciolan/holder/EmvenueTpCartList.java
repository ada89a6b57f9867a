/*
 * A serializable cart as the checkout screen uses it: its offers feed the total and the service
 * fee, and the whole object travels in fragment arguments and in the purchase payload. It also
 * carries payment and delivery options, charges, a value, an id, an expiration, a message, a
 * last-modified date and an order identifier as plain fields with getters and setters.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import com.alnovex.venuewallet.model.AvailablePaymentMethods;
import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpCartList implements Serializable {

    private ArrayList<AvailablePaymentMethods> availablePaymentMethods;
    private ArrayList<EmvenueTpAvailableDeliveryMethods> availableDeliveryMethods;
    /**
     * A float that the checkout screen does not read; its displayed total is computed from the
     * offers instead.
     */
    private float value;
    /**
     * An int, so it is 0 when unset; the accessors are named getID and setID.
     */
    private int iD;
    /**
     * Each offer adds its unit price plus item charge, times its quantity, to the checkout total;
     * a null list counts as an empty cart there.
     */
    private ArrayList<EmvenueTpOffers> offers;
    private String expiration;
    private String message;
    private ArrayList<EmvenueTpCharges> charges;
    /**
     * The checkout screen takes its last-modified value from the "lastModifiedDate" argument, not
     * from this field.
     */
    private String lastModifiedDate;
    private String orderIdentifier;

    public ArrayList<AvailablePaymentMethods> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    public void setAvailablePaymentMethods(ArrayList<AvailablePaymentMethods> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public ArrayList<EmvenueTpAvailableDeliveryMethods> getAvailableDeliveryMethods() {
        return availableDeliveryMethods;
    }

    public void setAvailableDeliveryMethods(ArrayList<EmvenueTpAvailableDeliveryMethods> availableDeliveryMethods) {
        this.availableDeliveryMethods = availableDeliveryMethods;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public ArrayList<EmvenueTpOffers> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<EmvenueTpOffers> offers) {
        this.offers = offers;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<EmvenueTpCharges> getCharges() {
        return charges;
    }

    public void setCharges(ArrayList<EmvenueTpCharges> charges) {
        this.charges = charges;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getOrderIdentifier() {
        return orderIdentifier;
    }

    public void setOrderIdentifier(String orderIdentifier) {
        this.orderIdentifier = orderIdentifier;
    }
}

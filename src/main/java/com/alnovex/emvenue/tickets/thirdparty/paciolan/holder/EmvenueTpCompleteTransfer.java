/*
 * Groups the parts of a transfer request. These are a cart id, an expiry date as text, a delivery
 * object, a recipient object, and lists of tags and events. All fields are package-private and
 * start null, or 0 for cartId, until set. The setters store the references they are given without
 * copying or checking them.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpCompleteTransfer {

    /**
     * An unset cartId reads as 0, so 0 cannot be told apart from a cart id that was never
     * assigned.
     */
    int cartId;
    /**
     * Kept as a raw string; its date format is whatever the code that sets it and the code that
     * reads it agree on.
     */
    String expiryDate;
    EmvenueTpCompleteTransferDelivery delivery;
    ArrayList<EmvenueTpCompleteTransferTags> tags;
    EmvenueTpCompleteTransferRecipient recipient;
    ArrayList<EmvenueTpCompleteTransferEvents> events;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public EmvenueTpCompleteTransferDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(EmvenueTpCompleteTransferDelivery delivery) {
        this.delivery = delivery;
    }

    public ArrayList<EmvenueTpCompleteTransferTags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<EmvenueTpCompleteTransferTags> tags) {
        this.tags = tags;
    }

    public EmvenueTpCompleteTransferRecipient getRecipient() {
        return recipient;
    }

    public void setRecipient(EmvenueTpCompleteTransferRecipient recipient) {
        this.recipient = recipient;
    }

    public ArrayList<EmvenueTpCompleteTransferEvents> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EmvenueTpCompleteTransferEvents> events) {
        this.events = events;
    }

}

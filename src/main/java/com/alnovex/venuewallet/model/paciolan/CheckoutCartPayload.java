/*
 * Carries a cart checkout request: patron, comments, a tag list, delivery, user-defined field
 * strings and a list of payments. All members are plain fields with getters and setters, so
 * nothing here validates or links them. The caller must set each part it needs.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutCartPayload implements Serializable {


    private CheckoutPatron        patron;
    private String                comments;
    private ArrayList<String>     tags;
    private CheckoutDelivery      delivery;
    private ArrayList<String>     userDefinedFields;
    /**
     * Payment entries for the checkout. The list is kept by reference, so later edits to the
     * caller's list change this payload.
     */
    private ArrayList<eMVPaciolanPayment> payments;

    public CheckoutPatron getPatron() {
        return patron;
    }

    public void setPatron(CheckoutPatron patron) {
        this.patron = patron;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public CheckoutDelivery getDelivery() {
        return delivery;
    }

    public void setDelivery(CheckoutDelivery delivery) {
        this.delivery = delivery;
    }

    public ArrayList<String> getUserDefinedFields() {
        return userDefinedFields;
    }

    public void setUserDefinedFields(ArrayList<String> userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }

    public ArrayList<eMVPaciolanPayment> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<eMVPaciolanPayment> payments) {
        this.payments = payments;
    }

}

/*
 * Groups order, payment summary, ticket details and app data into one Serializable request built
 * by a single four-argument constructor, after which each part can be replaced with its setter.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

/**
 * What the wallet is asked to pay: the order, its payment summary lines, ticket details for a
 * ticket purchase and the app's own data about the user and the sale.
 */
public class EmvPaymentRequest implements Serializable {

    /**
     * Serializing the request also serializes each non-null part, so their classes must be
     * Serializable too.
     */
    private EmvPaymentSummary emvPaymentSummary;
    private AppCustomData appCustomData;
    private EmvOrderDetails emvOrderDetails;
    private EmvTicketDetails emvTicketDetails;

    /**
     * Arguments are stored as given with no null checks, so a request may be built without ticket
     * details, and getEmvTicketDetails then returns null.
     */
    public EmvPaymentRequest(EmvOrderDetails emvOrderDetails, EmvPaymentSummary emvPaymentSummary,
                             EmvTicketDetails emvTicketDetails, AppCustomData appCustomData) {
        this.emvOrderDetails = emvOrderDetails;
        this.emvPaymentSummary = emvPaymentSummary;
        this.emvTicketDetails = emvTicketDetails;
        this.appCustomData = appCustomData;
    }

    public EmvPaymentSummary getEmvPaymentSummary() {
        return emvPaymentSummary;
    }

    public void setEmvPaymentSummary(EmvPaymentSummary emvPaymentSummary) {
        this.emvPaymentSummary = emvPaymentSummary;
    }

    public AppCustomData getAppCustomData() {
        return appCustomData;
    }

    public void setAppCustomData(AppCustomData appCustomData) {
        this.appCustomData = appCustomData;
    }

    public EmvOrderDetails getEmvOrderDetails() {
        return emvOrderDetails;
    }

    public void setEmvOrderDetails(EmvOrderDetails emvOrderDetails) {
        this.emvOrderDetails = emvOrderDetails;
    }

    public EmvTicketDetails getEmvTicketDetails() {
        return emvTicketDetails;
    }

    public void setEmvTicketDetails(EmvTicketDetails emvTicketDetails) {
        this.emvTicketDetails = emvTicketDetails;
    }
}

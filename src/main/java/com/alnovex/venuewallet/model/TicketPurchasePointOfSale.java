/*
 * Wraps one EmvPointOfSale in a public field with a getter and setter; it stays null until set.
 */
package com.alnovex.venuewallet.model;

public class TicketPurchasePointOfSale{

    public EmvPointOfSale emvPointOfSale;

    public EmvPointOfSale getEmvPointOfSale() {
        return emvPointOfSale;
    }

    public void setEmvPointOfSale(EmvPointOfSale emvPointOfSale) {
        this.emvPointOfSale = emvPointOfSale;
    }
}

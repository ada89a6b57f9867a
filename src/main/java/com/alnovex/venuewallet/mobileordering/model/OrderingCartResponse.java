/*
 * Holds a server's reply about an ordering cart: cart id, external vendor id, totals, offerings,
 * extra tax and fee lines, and cart contents. Every field maps by its Java name, and the totals
 * stay strings. The contents list uses EcommerceOrderContents from a separate model package, while
 * the offerings and fee types come from this package.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.alnovex.venuewallet.model.EcommerceOrderContents;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderingCartResponse implements Serializable{

    private String cartId;
    private String externalVendorId;
    /**
     * Kept as the server sent it; nothing here checks it against subTotal plus otherTaxFees, so a
     * displayed total comes straight from the server.
     */
    private String grandTotal;
    private ArrayList<OrderOfferings> offerings;
    /**
     * May be null when the key is absent, so callers must check it before iterating.
     */
    private ArrayList<OrderingTaxFees> otherTaxFees;
    private String subTotal;
    /**
     * Its element type differs from the OrderConfirmationContents used in the confirmation cart,
     * so moving data between the two needs explicit mapping.
     */
    private ArrayList<EcommerceOrderContents> contents;

    public ArrayList<EcommerceOrderContents> getContents() {
        return contents;
    }

    public void setContents(ArrayList<EcommerceOrderContents> contents) {
        this.contents = contents;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getExternalVendorId() {
        return externalVendorId;
    }

    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }

    public ArrayList<OrderOfferings> getOfferings() {
        return offerings;
    }

    public void setOfferings(ArrayList<OrderOfferings> offerings) {
        this.offerings = offerings;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public ArrayList<OrderingTaxFees> getOtherTaxFees() {
        return otherTaxFees;
    }

    public void setOtherTaxFees(ArrayList<OrderingTaxFees> otherTaxFees) {
        this.otherTaxFees = otherTaxFees;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }
}

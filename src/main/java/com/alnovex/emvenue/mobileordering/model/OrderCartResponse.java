/*
 * Holds a serializable cart: its id, external vendor id, a string subtotal, an integer ecommerce
 * type, its contents and a list of other taxes and fees. OrderCartSectionChild carries the same
 * id, vendor id, type and contents, without the totals.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCartResponse implements Serializable {

    /**
     * No field has a Gson annotation, so each binds to a JSON key spelled exactly like the field
     * name.
     */
    private String cartId;
    private String externalVendorId;
    /**
     * subTotal is a string, so arithmetic on it needs parsing; ecommerceType is primitive and
     * reads 0 when absent.
     */
    private String subTotal;
    private int ecommerceType;
    private ArrayList<OrderContents> contents;
    private ArrayList<OrderTaxFees> otherTaxFees;

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public ArrayList<OrderTaxFees> getOtherTaxFees() {
        return otherTaxFees;
    }

    public void setOtherTaxFees(ArrayList<OrderTaxFees> otherTaxFees) {
        this.otherTaxFees = otherTaxFees;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public ArrayList<OrderContents> getContents() {
        return contents;
    }

    public void setContents(ArrayList<OrderContents> contents) {
        this.contents = contents;
    }

    public String getExternalVendorId() {
        return externalVendorId;
    }

    public void setExternalVendorId(String externalVendorId) {
        this.externalVendorId = externalVendorId;
    }

    public int getEcommerceType() {
        return ecommerceType;
    }

    public void setEcommerceType(int ecommerceType) {
        this.ecommerceType = ecommerceType;
    }
}

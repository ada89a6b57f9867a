/*
 * Carries one cart's id, external vendor id, ecommerce type and contents as a child row under an
 * OrderCartSectionHeader, built in one step by the constructor.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderCartSectionChild implements Serializable {

    private String cartId;
    private String externalVendorId;
    private int ecommerceType;
    private ArrayList<OrderContents> contents;

    /**
     * Arguments come in a different order from the fields, with contents second and
     * externalVendorId third, so callers must match this order; the contents list is stored as
     * passed, so later changes to it by the caller show here.
     */
    public OrderCartSectionChild(String cartId, ArrayList<OrderContents> orderContents,
                                 String externalVendorId, int ecommerceType) {
        this.cartId = cartId;
        this.contents = orderContents;
        this.externalVendorId = externalVendorId;
        this.ecommerceType = ecommerceType;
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

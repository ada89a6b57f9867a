/*
 * Models the cart inside an order confirmation: its id, external vendor id, an integer type, and
 * two lists of content entries, one for items and one for fees. It is a plain Serializable bean
 * with no logic, and Gson maps each field by its Java name.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderConfirmationShoppingCart implements Serializable {
    private String cartId;
    private String externalVendorId;
    /**
     * A primitive int, so it reads 0 when the JSON lacks the key and never null.
     */
    private int ecommerceType;
    private ArrayList<OrderConfirmationContents> contents;
    /**
     * Shares the element type with contents but is a separate list, so code that totals a cart has
     * to walk both lists.
     */
    private ArrayList<OrderConfirmationContents> feesContents;

    public ArrayList<OrderConfirmationContents> getFeesContents() {
        return feesContents;
    }

    public void setFeesContents(ArrayList<OrderConfirmationContents> feesContents) {
        this.feesContents = feesContents;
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

    public int getEcommerceType() {
        return ecommerceType;
    }

    public void setEcommerceType(int ecommerceType) {
        this.ecommerceType = ecommerceType;
    }

    public ArrayList<OrderConfirmationContents> getContents() {
        return contents;
    }

    public void setContents(ArrayList<OrderConfirmationContents> contents) {
        this.contents = contents;
    }

}

/*
 * Describes one line of an order: a product id and name, a quantity, a product price, an original
 * product price and a list of EcommerceOrderModifiers. Both prices are Strings, so computing a
 * line total or a price difference means parsing them first.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class EcommerceOrderContents implements Serializable {
    /**
     * quantity is an int with no range check, so zero or negative values are stored as given.
     */
    private int quantity;
    private String productId;
    private String productPrice;
    private String originalProductPrice;
    private String productName;
    /**
     * The modifiers list is kept by reference and is null, not empty, until set.
     */
    private ArrayList<EcommerceOrderModifiers> modifiers;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public void setOriginalProductPrice(String originalProductPrice) {
        this.originalProductPrice = originalProductPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public ArrayList<EcommerceOrderModifiers> getModifiers() {
        return modifiers;
    }

    public void setModifiers(ArrayList<EcommerceOrderModifiers> modifiers) {
        this.modifiers = modifiers;
    }
}

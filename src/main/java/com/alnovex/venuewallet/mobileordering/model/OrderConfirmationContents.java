/*
 * A serializable line of order confirmation contents: a product id and name, a quantity, current
 * and original prices as strings, and a flag for other fees. It only stores and returns values.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class OrderConfirmationContents implements Serializable {
    /**
     * False until set. This class does not use it to alter prices or quantity.
     */
    private boolean otherFeesFlag;
    private int quantity;
    private String productName;
    /**
     * Both prices are text, so any difference between them must be computed by the caller after
     * parsing.
     */
    private String productPrice;
    private String originalProductPrice;

    public boolean isOtherFeesFlag() {
        return otherFeesFlag;
    }

    public void setOtherFeesFlag(boolean otherFeesFlag) {
        this.otherFeesFlag = otherFeesFlag;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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
    /**
     * Stored alongside productName, and nothing here ties the two together.
     */
    private String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

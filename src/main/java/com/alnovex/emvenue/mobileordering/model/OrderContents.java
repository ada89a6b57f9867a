/*
 * One order line with product id, name, prices kept as text, quantity, chosen modifiers and
 * thumbnails, plus a lineItemId kept separately from productId.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.util.ArrayList;

import java.io.Serializable;

public class OrderContents implements Serializable {

    private String productName;
    /**
     * Both prices are kept as text; nothing here compares or totals them.
     */
    private String productPrice;
    /**
     * A primitive, so a line never given a quantity reads as 0, not null.
     */
    private int quantity;
    /**
     * Holds OrderModifiers, whereas cart contents hold OrderSelectedModifiers; the two lists are
     * of different types.
     */
    private ArrayList<OrderModifiers> modifiers;
    private String originalProductPrice;
    private String[] productThumbnailImages;
    private String productId;
    /**
     * Separate from productId; nothing in this class links the two or checks them against each
     * other.
     */
    private String lineItemId;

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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ArrayList<OrderModifiers> getModifiers() {
        return modifiers;
    }

    public void setModifiers(ArrayList<OrderModifiers> modifiers) {
        this.modifiers = modifiers;
    }

    public String getOriginalProductPrice() {
        return originalProductPrice;
    }

    public void setOriginalProductPrice(String originalProductPrice) {
        this.originalProductPrice = originalProductPrice;
    }

    public String[] getProductThumbnailImages() {
        return productThumbnailImages;
    }

    public void setProductThumbnailImages(String[] productThumbnailImages) {
        this.productThumbnailImages = productThumbnailImages;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLineItemId() {
        return lineItemId;
    }

    public void setLineItemId(String lineItemId) {
        this.lineItemId = lineItemId;
    }
}

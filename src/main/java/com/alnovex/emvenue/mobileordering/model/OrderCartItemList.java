/*
 * Holds one selected cart item as a string, set at construction and changeable later; the field is
 * package-private, so same-package code can read it directly.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderCartItemList implements Serializable {

    String selectedCartItem;

    public OrderCartItemList(String selectedCartItem) {
        this.selectedCartItem = selectedCartItem;
    }

    public String getSelectedCartItem() {
        return selectedCartItem;
    }

    public void setSelectedCartItem(String selectedCartItem) {
        this.selectedCartItem = selectedCartItem;
    }
}

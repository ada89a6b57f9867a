/*
 * Carries one boolean flag that is false until set, readable through the public field or its
 * accessors.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class CloseCart {

    public boolean closeCart = false;

    public boolean isCloseCart() {
        return closeCart;
    }

    public void setCloseCart(boolean closeCart) {
        this.closeCart = closeCart;
    }

}

/*
 * Carries one boolean, false until set. The field is public, so code can read or write it directly
 * as well as through the accessors.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpCheckoutClicked {

    public boolean checkOutClicked;

    public boolean isCheckOutClicked() {
        return checkOutClicked;
    }

    public void setCheckOutClicked(boolean checkOutClicked) {
        this.checkOutClicked = checkOutClicked;
    }
}

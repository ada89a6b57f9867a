/*
 * Two button styles with numeric codes in value: SWIPEBUTTON is 1 and SLIDEUPBUTTON is 2.
 */
package com.alnovex.venuewallet.model;

public enum EcommerceVZPayButtonStyle {
    SWIPEBUTTON(1), SLIDEUPBUTTON(2);
    public int value;

    EcommerceVZPayButtonStyle(int action) {
        this.value = action;
    }

}

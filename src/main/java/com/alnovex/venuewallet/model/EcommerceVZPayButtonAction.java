/*
 * Two pay button actions, each with a numeric code in value: INAPPPURCHASE is 1 and PAYATPOS is 2.
 */
package com.alnovex.venuewallet.model;

public enum EcommerceVZPayButtonAction {
    INAPPPURCHASE(1), PAYATPOS(2);
    public int value;

    EcommerceVZPayButtonAction(int action) {
        this.value = action;
    }
}

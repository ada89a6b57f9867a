/*
 * Numeric payment-method codes; the adapters compare each entry's card type against these values.
 */
package com.alnovex.venuewallet.mobileordering.model;

public enum OrderCardPaymentType {

    Credit_Card(1),
    Sv_Card(2),
    Offerings(3),
    GPAY(4),
    APPLEPAY(5);

    public int value;

    OrderCardPaymentType(int value) {
        this.value = value;
    }
}

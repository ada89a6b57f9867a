/*
 * Lists four card payment types, each with a fixed integer code from 1 to 4.
 */
package com.alnovex.emvenue.mobileordering.model;

public enum OrderCardPaymentType {
    Credit_Card(1),
    Sv_Card(2),
    Offerings(3),
    GPAY(4);


    public int value;

    OrderCardPaymentType(int value) {
        this.value = value;
    }
}

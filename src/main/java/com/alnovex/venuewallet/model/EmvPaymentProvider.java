/*
 * Enum of four constants, each carrying a fixed int code from 1 to 4 in declaration order.
 */
package com.alnovex.venuewallet.model;

public enum EmvPaymentProvider {
    AUTHORIZEDOTNET(1),SHIFT4(2),VANTIV(3),FREEDOMPAY(4);

    public int value;

    private EmvPaymentProvider(int value) {
        this.value = value;
    }
}

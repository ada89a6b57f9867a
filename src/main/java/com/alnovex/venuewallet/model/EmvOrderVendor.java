/*
 * Enum of three constants, each carrying a fixed int code from 1 to 3.
 */
package com.alnovex.venuewallet.model;

public enum EmvOrderVendor{
    APPETIZE(1),TAPIN(2),OTHERS(3);

    public int value;

    private EmvOrderVendor(int value) {
        this.value = value;
    }
}

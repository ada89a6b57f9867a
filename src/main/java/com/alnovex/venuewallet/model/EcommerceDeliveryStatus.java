/*
 * Gives each delivery state a fixed code in steps of ten, from PENDING 20 to FAILED 60; getValue
 * returns that code, not the ordinal.
 */
package com.alnovex.venuewallet.model;

public enum EcommerceDeliveryStatus {

    PENDING(20),
    READY_FOR_PICKUP(30),
    ORDER_IN_DELIVERY(40),
    ORDER_DELIVERED(50),
    FAILED(60);


    private final int status;

    EcommerceDeliveryStatus(int status){
        this.status = status;
    }

    public int getValue() {
        return status;
    }
}

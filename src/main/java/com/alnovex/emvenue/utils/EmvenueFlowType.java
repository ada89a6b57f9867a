/*
 * Names the emvenue flow types, each with a fixed integer id; EMPTY carries -1.
 */
package com.alnovex.emvenue.utils;

public enum EmvenueFlowType {
    PAYANDMANAGE(1),
    WALLET(2),
    CHECKOUT(3),
    EMPTY(-1);
    public final int id;
    EmvenueFlowType(int value){
        id=value;
    }
}

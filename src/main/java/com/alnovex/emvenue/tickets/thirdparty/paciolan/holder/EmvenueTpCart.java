/*
 * Wraps one EmvenueTpCartList in a package-private field with a getter and setter. It stays null
 * until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public class EmvenueTpCart {
    EmvenueTpCartList emvenueTpCartList;

    public EmvenueTpCartList getEmvenueTpCartList() {
        return emvenueTpCartList;
    }

    public void setEmvenueTpCartList(EmvenueTpCartList emvenueTpCartList) {
        this.emvenueTpCartList = emvenueTpCartList;
    }
}

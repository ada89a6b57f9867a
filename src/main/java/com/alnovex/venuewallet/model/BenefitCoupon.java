/*
 * Holds one benefit coupon: a balance, a seat location split into section, row and seat, an id and
 * a token. Every value, the balance included, is a String, so a caller must parse balances before
 * comparing or adding them.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class BenefitCoupon implements Serializable {
    private String balance;
    private String section;
    private String row;
    private String seat;
    private String id;
    /**
     * The token is stored and returned exactly as given, with no checks or changes.
     */
    private String token;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

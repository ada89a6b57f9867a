/*
 * Describes one discount attached to an offering in the wallet: its id, name, type, amounts as
 * text, validity dates, sharing settings and coupon list. Values arrive from JSON, and each
 * accessor reads or writes a single field.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomPWADiscounts implements Serializable {
    private int id;
    private String name;
    private int discountType;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds there: a map for an object, a
     * list for an array, a Double for a number, a String for text. Callers must check the runtime
     * type before casting.
     */
    private Object discountCodes;
    private Object sharesOut;
    /**
     * Amounts are kept as text, as received, so parse them before any arithmetic, and expect null
     * when the key is absent.
     */
    private String percentDiscountAmount;
    private String balance;
    private ArrayList<EcomPWACoupons> coupons;
    private boolean isInternal;
    private Object sharesIn;
    private String startDate;
    private String expDate;
    private int sharingLimit;
    /**
     * The field name carries the is prefix, so isShareable() and setShareable(boolean) serve it.
     * Under Gson's default naming its JSON key is isShareable, and the same holds for isInternal.
     */
    private boolean isShareable;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isShareable() {
        return isShareable;
    }

    public void setShareable(boolean shareable) {
        isShareable = shareable;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public Object getDiscountCodes() {
        return discountCodes;
    }

    public void setDiscountCodes(Object discountCodes) {
        this.discountCodes = discountCodes;
    }

    public Object getSharesIn() {
        return sharesIn;
    }

    public void setSharesIn(Object sharesIn) {
        this.sharesIn = sharesIn;
    }

    public Object getSharesOut() {
        return sharesOut;
    }

    public void setSharesOut(Object sharesOut) {
        this.sharesOut = sharesOut;
    }

    public String getPercentDiscountAmount() {
        return percentDiscountAmount;
    }

    public void setPercentDiscountAmount(String percentDiscountAmount) {
        this.percentDiscountAmount = percentDiscountAmount;
    }

    public ArrayList<EcomPWACoupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<EcomPWACoupons> coupons) {
        this.coupons = coupons;
    }

    public boolean isInternal() {
        return isInternal;
    }

    public void setInternal(boolean internal) {
        isInternal = internal;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public int getSharingLimit() {
        return sharingLimit;
    }

    public void setSharingLimit(int sharingLimit) {
        this.sharingLimit = sharingLimit;
    }
}

/*
 * Describes one wallet card entry: names, description, image, token, id, balance, discount type,
 * validity dates and category, plus three boolean flags. Every value is a plain field behind a
 * getter and setter, so callers fill it piece by piece and nothing checks that the fields agree
 * with each other. Balance and dates are strings, so any arithmetic or comparison has to parse
 * them first.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceWalletCardsData implements Serializable {
    private String cardOfferName;
    private String benefitValidation;
    private String startDate;
    /**
     * Balance is text, so a value such as "12.50" must be parsed before it can be added or
     * compared, and a null or malformed string is stored without complaint.
     */
    private String balance;
    private String id;
    /**
     * Stored and returned exactly as given; this class never alters it.
     */
    private String token;
    private String cardImage;
    private String discountType;
    private String expDate;
    private String cardDescription;
    /**
     * The three booleans default to false, so a card built without their setters reads false for
     * each.
     */
    private boolean currentDate;
    private boolean tMAdded;
    private boolean couponFlag;
    private String cardName;

    public String getCardOfferName() {
        return cardOfferName;
    }

    public void setCardOfferName(String cardOfferName) {
        this.cardOfferName = cardOfferName;
    }

    public String getBenefitValidation() {
        return benefitValidation;
    }

    public void setBenefitValidation(String benefitValidation) {
        this.benefitValidation = benefitValidation;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public void setCardDescription(String cardDescription) {
        this.cardDescription = cardDescription;
    }

    public boolean isCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(boolean currentDate) {
        this.currentDate = currentDate;
    }

    public boolean isTMAdded() {
        return tMAdded;
    }

    public void setTMAdded(boolean tMAdded) {
        this.tMAdded = tMAdded;
    }

    public boolean isCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(boolean couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
    /**
     * Declared after the other members but works the same way; it stays null until setCategoryId
     * is called.
     */
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}

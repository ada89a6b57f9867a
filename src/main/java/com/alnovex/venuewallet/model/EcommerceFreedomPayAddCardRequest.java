/*
 * Holds the card details and verification flags for adding a card, as a plain bean whose fields
 * Gson maps to camelCase JSON keys through @SerializedName. Callers fill it with the setters and
 * hand it to a Gson serializer. No method validates or transforms a value, so expiry ranges, card
 * number format and nulls are whatever the caller sets.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceFreedomPayAddCardRequest implements Serializable {
    @SerializedName("expiryMonth")
    @Expose
    private int expiryMonth;
    @SerializedName("expiryYear")
    @Expose
    private int expiryYear;
    @SerializedName("nameOnCard")
    @Expose
    private String nameOnCard;
    /**
     * The JSON key is "nickname" in lower case, while the Java field and accessors use nickName,
     * so renaming the field or accessors does not change the wire name.
     */
    @SerializedName("nickname")
    @Expose
    private String nickName;
    @SerializedName("isPreferred")
    @Expose
    private boolean isPreferred;
    @SerializedName("cvv")
    @Expose
    private String cvv;
    @SerializedName("avsVerificationRequired")
    @Expose
    private boolean avsVerificationRequired;
    @SerializedName("cvvVerificationRequired")
    @Expose
    private boolean cvvVerificationRequired;
    @SerializedName("saveOnFile")
    @Expose
    private boolean saveOnFile;
    @SerializedName("cardNumber")
    @Expose
    private String cardNumber;
    EcommerceFreedomPayBillingAddress billingAddress;

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(int expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public int getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(int expiryYear) {
        this.expiryYear = expiryYear;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        this.nameOnCard = nameOnCard;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isPreferred() {
        return isPreferred;
    }

    public void setPreferred(boolean preferred) {
        isPreferred = preferred;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public boolean isAvsVerificationRequired() {
        return avsVerificationRequired;
    }

    public void setAvsVerificationRequired(boolean avsVerificationRequired) {
        this.avsVerificationRequired = avsVerificationRequired;
    }

    public boolean isCvvVerificationRequired() {
        return cvvVerificationRequired;
    }

    public void setCvvVerificationRequired(boolean cvvVerificationRequired) {
        this.cvvVerificationRequired = cvvVerificationRequired;
    }

    public boolean isSaveOnFile() {
        return saveOnFile;
    }

    public void setSaveOnFile(boolean saveOnFile) {
        this.saveOnFile = saveOnFile;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public EcommerceFreedomPayBillingAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(EcommerceFreedomPayBillingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }
}

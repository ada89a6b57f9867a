/*
 * Gathers the inputs for creating an order payment: the chosen card, tip, total and external
 * amounts, the svCards array, an EmvPaymentRequest and a pay mode number. It has no serialization
 * annotations, so any Gson JSON made from it uses the Java field names as keys. Every value is
 * stored and returned as given, with no checks.
 */
package com.alnovex.venuewallet.model;

public class EcommerceOrderDataCreateObject {
    String cardId;
    /**
     * tipAmount, totalAmount and externalAmount are kept as String, so formatting and parsing are
     * left to whoever sets and reads them.
     */
    String tipAmount;
    String cardName;
    String[] svCards;
    EmvPaymentRequest paymentRequest;
    String totalAmount;
    String externalAmount;
    String externalPaymentMethod;

    public String getExternalPaymentMethod() {
        return externalPaymentMethod;
    }

    public void setExternalPaymentMethod(String externalPaymentMethod) {
        this.externalPaymentMethod = externalPaymentMethod;
    }

    public int getPayModeType() {
        return payModeType;
    }

    public void setPayModeType(int payModeType) {
        this.payModeType = payModeType;
    }

    /**
     * payModeType is declared after its accessors, which Java allows. It stays 0 until
     * setPayModeType is called.
     */
    int payModeType;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String[] getSvCards() {
        return svCards;
    }

    public void setSvCards(String[] svCards) {
        this.svCards = svCards;
    }

    public EmvPaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public void setPaymentRequest(EmvPaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getExternalAmount() {
        return externalAmount;
    }

    public void setExternalAmount(String externalAmount) {
        this.externalAmount = externalAmount;
    }
}

/*
 * Holds a card's expiry month and year as strings, together with a masked card number. Its fields
 * start with capitals and carry no annotations, so Gson reads and writes them under the keys
 * "ExpirationMonth", "ExpirationYear" and "CardNumberMasked".
 */
package com.alnovex.venuewallet.model;

public class EcommercePayCard {
    String ExpirationMonth;
    String ExpirationYear;
    String CardNumberMasked;
    public String getExpirationMonth() {
        return ExpirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        ExpirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return ExpirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        ExpirationYear = expirationYear;
    }

    public String getCardNumberMasked() {
        return CardNumberMasked;
    }

    public void setCardNumberMasked(String cardNumberMasked) {
        CardNumberMasked = cardNumberMasked;
    }
}

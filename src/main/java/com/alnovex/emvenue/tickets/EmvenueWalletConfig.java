/*
 * Serializable get/set holder for an event's wallet discount: a copy text, a card type and a
 * percentage.
 */
package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmvenueWalletConfig implements Serializable {

    /**
     * The field names use underscores, and the getters and setters follow them as written, for
     * example getCopy_text.
     */
    private String copy_text;
    private String discount_card_type;
    /**
     * Stored as a string, so it must be parsed before any calculation.
     */
    private String discount_percentage;

    public String getCopy_text() {
        return copy_text;
    }

    public void setCopy_text(String copy_text) {
        this.copy_text = copy_text;
    }

    public String getDiscount_card_type() {
        return discount_card_type;
    }

    public void setDiscount_card_type(String discount_card_type) {
        this.discount_card_type = discount_card_type;
    }

    public String getDiscount_percentage() {
        return discount_percentage;
    }

    public void setDiscount_percentage(String discount_percentage) {
        this.discount_percentage = discount_percentage;
    }
}

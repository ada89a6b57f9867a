/*
 * Holds two texts, one for paying and one for adding a card, bound to "payText" and "addCardText"
 * and null when missing.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceDefaultCard implements Serializable {
    private String payText;
    private String addCardText;

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public String getAddCardText() {
        return addCardText;
    }

    public void setAddCardText(String addCardText) {
        this.addCardText = addCardText;
    }
}

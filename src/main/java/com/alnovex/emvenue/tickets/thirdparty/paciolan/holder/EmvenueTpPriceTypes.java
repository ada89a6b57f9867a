/*
 * Serializable bean for one price option: a float price, a code, a name and a boxed selected
 * quantity. EmvenueTpUtility reads the prices from a list of these to find a range.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpPriceTypes implements Serializable {

    private float price;
    private String code;
    private String name;
    /**
     * A boxed Integer, so null means no quantity has been chosen, which differs from 0.
     */
    private Integer selectedQuantity;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(Integer selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}

/*
 * Pairs an item volume with its price, both kept as strings, so any numeric use needs parsing by
 * the caller and either may be null.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingItemVolumeObject implements Serializable {

    private String itemVolume;
    private String price;

    public String getItemVolume() {
        return itemVolume;
    }

    public void setItemVolume(String itemVolume) {
        this.itemVolume = itemVolume;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

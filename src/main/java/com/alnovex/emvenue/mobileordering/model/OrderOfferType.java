/*
 * Carries one offer as three strings, the offer type, the vendor's name and the vendor's offer
 * text, each stored and returned without checks or defaults.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class OrderOfferType implements Serializable
{
    private String offerType;
    private String vendorName;
    private String vendorOffer;

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorOffer() {
        return vendorOffer;
    }

    public void setVendorOffer(String vendorOffer) {
        this.vendorOffer = vendorOffer;
    }
}

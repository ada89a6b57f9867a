/*
 * Serializable holder for three independent strings, one each for item, order and facility
 * charges. Nothing here computes or checks them, and any unset field is null.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpChargeTitles implements Serializable {
    private String itemCharge;
    private String orderCharge;
    private String facilityFee;

    public String getItemCharge() {
        return itemCharge;
    }

    public void setItemCharge(String itemCharge) {
        this.itemCharge = itemCharge;
    }

    public String getOrderCharge() {
        return orderCharge;
    }

    public void setOrderCharge(String orderCharge) {
        this.orderCharge = orderCharge;
    }

    public String getFacilityFee() {
        return facilityFee;
    }

    public void setFacilityFee(String facilityFee) {
        this.facilityFee = facilityFee;
    }
}

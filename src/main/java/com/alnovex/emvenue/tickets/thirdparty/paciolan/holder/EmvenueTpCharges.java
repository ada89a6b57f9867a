/*
 * Serializable record of a single charge: a season, a charge code, a charge class and an amount.
 * Each value is set independently with no validation. An unset amount reads as 0.0.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpCharges implements Serializable {
    private String season;
    private String chargeCode;
    /**
     * A float holds the nearest binary value, so an amount such as 0.1 is not exact. Adding many
     * amounts can differ slightly from decimal arithmetic.
     */
    private float chargeAmount;
    private String chargeClass;

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getChargeCode() {
        return chargeCode;
    }

    public void setChargeCode(String chargeCode) {
        this.chargeCode = chargeCode;
    }

    public float getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(float chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getChargeClass() {
        return chargeClass;
    }

    public void setChargeClass(String chargeClass) {
        this.chargeClass = chargeClass;
    }
}

/*
 * Groups three balance kinds of a stored-value card, each an EcommerceSvCardGeneric read from the
 * JSON keys "Point", "Value" and "Comp". It is held inside EcommerceSvCardPlayerBalance, which
 * sits in the PlayerBalances list of EcommerceSvCardData.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommerceSvCardBalance {

    /**
     * Keys are case-sensitive and must match exactly; a missing key leaves its field null, so each
     * of the three needs a null check.
     */
    @SerializedName("Point")
    @Expose
    EcommerceSvCardGeneric point;

    @SerializedName("Value")
    @Expose
    EcommerceSvCardGeneric value;

    @SerializedName("Comp")
    @Expose
    EcommerceSvCardGeneric comp;

    public EcommerceSvCardGeneric getPoint() {
        return point;
    }

    public void setPoint(EcommerceSvCardGeneric point) {
        this.point = point;
    }

    public EcommerceSvCardGeneric getComp() {
        return comp;
    }

    public void setComp(EcommerceSvCardGeneric comp) {
        this.comp = comp;
    }


    public EcommerceSvCardGeneric getValue() {
        return value;
    }

    public void setValue(EcommerceSvCardGeneric value) {
        this.value = value;
    }


}

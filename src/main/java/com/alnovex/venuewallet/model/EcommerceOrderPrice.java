/*
 * Holds one price entry as Gson maps it from PascalCase JSON keys: an id, a POS id and price
 * level, an amount, a points amount, a CalCount value and a size. Every accessor passes its field
 * through unchanged.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceOrderPrice implements Serializable {
    @SerializedName("Id")
    @Expose
    int id;
    @SerializedName("POSId")
    @Expose
    String posID;
    @SerializedName("POSPriceLevel")
    @Expose
    String posPriceLevel;
    /**
     * amount is a double, so adding several amounts can show binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    @SerializedName("Amount")
    @Expose
    double amount;
    /**
     * points and calCount are boxed Integer, so they stay null when the JSON omits them, which
     * tells an absent value apart from 0. Unboxing a null one throws NullPointerException.
     */
    @SerializedName("PointsAmount")
    @Expose
    private Integer points;
    @SerializedName("CalCount")
    @Expose
    Integer calCount;
    @SerializedName("Size")
    @Expose
    String size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public Integer getCalCount() {
        return calCount;
    }

    public void setCalCount(Integer calCount) {
        this.calCount = calCount;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPosID() {
        return posID;
    }

    public void setPosID(String posID) {
        this.posID = posID;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public String getPosPriceLevel() {
        return posPriceLevel;
    }

    public void setPosPriceLevel(String posPriceLevel) {
        this.posPriceLevel = posPriceLevel;
    }
}

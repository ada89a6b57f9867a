/*
 * Holds URLs or paths for stored-value card images in large and small sizes at three scales. Each
 * size and scale has two fields: one reads the snake_case key, for example "large_x3", and the
 * other reads the camelCase key "largeX3". Gson fills whichever one the payload uses and leaves
 * its twin null, so a reader may need to check both getters.
 */
package com.alnovex.venuewallet.mobileordering.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSVCardImages implements Serializable {

    /**
     * Filled only from "large_x3"; getLargex3 reads it.
     */
    @Expose
    @SerializedName("large_x3")
    private String largex3;
    /**
     * Not renamed, so it maps to the key "largeX3"; getLargeX3 reads it.
     */
    @Expose
    private String largeX3;

    @Expose
    @SerializedName("large_x2")
    private String largex2;
    @Expose
    private String largeX2;

    @Expose
    @SerializedName("large_x1")
    private String largex1;
    @Expose
    private String largeX1;

    @Expose
    @SerializedName("small_x3")
    private String smallx3;
    @Expose
    private String smallX3;

    @Expose
    @SerializedName("small_x2")
    private String smallx2;
    @Expose
    private String smallX2;

    @Expose
    @SerializedName("small_x1")
    private String smallx1;
    @Expose
    private String smallX1;

    /**
     * Returns only the camelCase field; if the payload used "large_x3", this returns null and
     * getLargex3 holds the value.
     */
    public String getLargeX3() {
        return largeX3;
    }

    public void setLargeX3(String largeX3) {
        this.largeX3 = largeX3;
    }

    public String getLargeX2() {
        return largeX2;
    }

    public void setLargeX2(String largeX2) {
        this.largeX2 = largeX2;
    }

    public String getLargeX1() {
        return largeX1;
    }

    public void setLargeX1(String largeX1) {
        this.largeX1 = largeX1;
    }

    public String getSmallX3() {
        return smallX3;
    }

    public void setSmallX3(String smallX3) {
        this.smallX3 = smallX3;
    }

    public String getSmallX2() {
        return smallX2;
    }

    public void setSmallX2(String smallX2) {
        this.smallX2 = smallX2;
    }

    public String getSmallX1() {
        return smallX1;
    }

    public void setSmallX1(String smallX1) {
        this.smallX1 = smallX1;
    }

    /**
     * Returns the snake_case twin of getLargeX3; the two getters never fall back to each other.
     */
    public String getLargex3() {
        return largex3;
    }

    public void setLargex3(String largex3) {
        this.largex3 = largex3;
    }

    public String getLargex2() {
        return largex2;
    }

    public void setLargex2(String largex2) {
        this.largex2 = largex2;
    }

    public String getLargex1() {
        return largex1;
    }

    public void setLargex1(String largex1) {
        this.largex1 = largex1;
    }

    public String getSmallx3() {
        return smallx3;
    }

    public void setSmallx3(String smallx3) {
        this.smallx3 = smallx3;
    }

    public String getSmallx2() {
        return smallx2;
    }

    public void setSmallx2(String smallx2) {
        this.smallx2 = smallx2;
    }

    public String getSmallx1() {
        return smallx1;
    }

    public void setSmallx1(String smallx1) {
        this.smallx1 = smallx1;
    }
}

/*
 * Holds six strings, a large set and a small set of three each, that Gson fills from the JSON keys
 * large_x1 to large_x3 and small_x1 to small_x3. Each field has a plain getter and setter, and no
 * value is checked or derived.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceWalletImages implements Serializable {

/**
 * These fields are package-private, so other classes in this package can read or write them
 * without the accessors. Each JSON key differs from its field name, so renaming a field keeps
 * parsing working, but changing a SerializedName string breaks it.
 */
@SerializedName("large_x3")
@Expose
String largex3;
@SerializedName("large_x2")
@Expose
String largex2;
@SerializedName("large_x1")
@Expose
String largex1;

@SerializedName("small_x3")
@Expose
String smallx3;


@SerializedName("small_x2")
@Expose
String smallx2;

@SerializedName("small_x1")
@Expose
String smallx1;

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

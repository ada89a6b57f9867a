/*
 * Holds the text locations of one image in several forms: a normal and a small one, plus large and
 * small ones each marked X1, X2 or X3. Each pair of accessors reads or writes only its own string.
 * Any form the JSON omits stays null, so a caller choosing one must fall back to another when it
 * is missing.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomPWAImage implements Serializable {

    private String normal;
    private String small;
    private String largeX3;
    private String largeX2;
    private String largeX1;
    private String smallX3;
    private String smallX2;
    private String smallX1;

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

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
}

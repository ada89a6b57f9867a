/*
 * Holds one string that is read from and written to the JSON key i4go_clientIp, with a plain
 * getter and setter.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Shift4WifiAddress {
    @SerializedName("i4go_clientIp")
    @Expose
    private String i4goClientIp;

    public String getI4goClientIp() {
        return i4goClientIp;
    }

    public void setI4goClientIp(String i4goClientIp) {
        this.i4goClientIp = i4goClientIp;
    }

}

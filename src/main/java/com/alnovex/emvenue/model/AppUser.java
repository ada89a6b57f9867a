/*
 * Holds a single user identifier as a string, which Gson reads from and writes to the JSON key
 * appUserId.
 */
package com.alnovex.emvenue.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUser {

    @Expose
    @SerializedName("appUserId")
    private String appUserId;


    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }
}

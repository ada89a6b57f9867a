/*
 * Describes one tag: its id, name, application number, an owned value, when it was obtained, and
 * an array of offerings.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EcommerceTagsList {
    @Expose
    @SerializedName("obtained_on")
    private String obtainedOn;

    /**
     * These int fields read 0 when their key is absent, so 0 cannot be told apart from a missing
     * value.
     */
    int application;
    int id;
    String name;
    /**
     * A string, not a boolean, so whatever text arrives is kept unchanged.
     */
    String owned;

    String[] offerings;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwned() {
        return owned;
    }

    public void setOwned(String owned) {
        this.owned = owned;
    }

    public String getObtainedOn() {
        return obtainedOn;
    }

    public void setObtainedOn(String obtainedOn) {
        this.obtainedOn = obtainedOn;
    }

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }
}

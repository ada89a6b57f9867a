/*
 * Groups two OptionsObject values for a Gson-parsed response, one under the JSON key native and
 * one under the key web.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Options implements Serializable {

    /**
     * native is a reserved word in Java, so the field needs a different name, and this annotation
     * maps the JSON key native onto it.
     */
    @SerializedName("native")
    @Expose
    private OptionsObject nativeOptions;

    @SerializedName("web")
    @Expose
    private OptionsObject web;

    public OptionsObject getNativeOptions() {
        return nativeOptions;
    }

    public void setNativeOptions(OptionsObject nativeOptions) {
        this.nativeOptions = nativeOptions;
    }

    public OptionsObject getWeb() {
        return web;
    }

    public void setWeb(OptionsObject web) {
        this.web = web;
    }
}

/*
 * Holds an access-page response after Gson parsing. It has two parts: a branding image URL string
 * and a nested Options object, each with a plain getter and setter.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessPageDetailsResponse implements Serializable {

    /**
     * The JSON key is all lowercase, so this annotation is needed; Gson's default naming would
     * otherwise look for the camel-case field name and leave the value null.
     */
    @SerializedName("accesspagebrandingimageurl")
    @Expose
    private String accessPageBrandingImageUrl;

    @SerializedName("options")
    @Expose
    private Options options;

    public String getAccessPageBrandingImageUrl() {
        return accessPageBrandingImageUrl;
    }

    public void setAccessPageBrandingImageUrl(String accessPageBrandingImageUrl) {
        this.accessPageBrandingImageUrl = accessPageBrandingImageUrl;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }
}

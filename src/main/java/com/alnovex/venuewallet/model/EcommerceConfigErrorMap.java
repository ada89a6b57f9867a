/*
 * Maps one status code to a default message and a list of more specific errors.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceConfigErrorMap implements Serializable {

    @SerializedName("default")
    @Expose
    private String defaultDetail;
    /**
     * Stays 0 when "statusCode" is absent.
     */
    private int statusCode;
    private ArrayList<EcommerceConfigErrorMapErrors> errors;

    public ArrayList<EcommerceConfigErrorMapErrors> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<EcommerceConfigErrorMapErrors> errors) {
        this.errors = errors;
    }

    public String getDefaultDetail() {
        return defaultDetail;
    }

    public void setDefaultDetail(String defaultDetail) {
        this.defaultDetail = defaultDetail;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}

/*
 * Holds one tender type string, read and written under the JSON key TenderType through Gson
 * annotations, with a getter and setter.
 */
package com.alnovex.venuewallet.model.ordering;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExternalTenderType implements Serializable {


    @Expose
    @SerializedName("TenderType")
    private String tenderType;

    public String getTenderType() {
        return tenderType;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }
}

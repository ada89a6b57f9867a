/*
 * Describes a review error: a numeric code read from error_code, a text detail, and an extra
 * object whose list names each failing offering with a reason.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcomReviewError implements Serializable {
    @Expose
    @SerializedName("error_code")
    private int errorCode;
    private String detail;
    private EcomReviewExtra extra;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public EcomReviewExtra getExtra() {
        return extra;
    }

    public void setExtra(EcomReviewExtra extra) {
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

/*
 * Holds a single code string, null until setCode stores one.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class QRCodeResponseData implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

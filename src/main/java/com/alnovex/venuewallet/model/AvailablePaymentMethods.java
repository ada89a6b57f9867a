/*
 * Describes one payment method as code, name and type Strings, stored as given. Each field is
 * declared beside its accessors and is null until set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class AvailablePaymentMethods implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

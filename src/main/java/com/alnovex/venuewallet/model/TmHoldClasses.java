/*
 * Wraps one String whose JSON key is "APP", the unannotated field name.
 */
package com.alnovex.venuewallet.model;

public class TmHoldClasses {

    String APP;

    public String getAPP() {
        return APP;
    }

    public void setAPP(String APP) {
        this.APP = APP;
    }
}

/*
 * Wraps a single TMMemberInfo. The object stays null until set and can go through Java
 * serialization only if TMMemberInfo can.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class TMMemberDetails implements Serializable {

    private TMMemberInfo tmMemberInfo;

    public TMMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }


}

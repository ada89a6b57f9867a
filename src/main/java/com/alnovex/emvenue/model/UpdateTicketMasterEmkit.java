/*
 * Wraps a single TMMemberInfo that is null until set. Unlike TMMemberDetails, this class is not
 * Serializable.
 */
package com.alnovex.emvenue.model;

public class UpdateTicketMasterEmkit {

    private TMMemberInfo tmMemberInfo;

    public TMMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }


}

/*
 * Pairs a ticket account member's details with a payment request from the wallet model, so both
 * travel together as one event object; either may be null until it is set.
 */
package com.alnovex.emvenue.model;

import com.alnovex.venuewallet.model.EmvPaymentRequest;

public class EmkitTMSignUpEvent {


    private TMMemberInfo tmMemberInfo;
    EmvPaymentRequest emvPaymentRequest;

    public TMMemberInfo getTmMemberInfo() {
        return tmMemberInfo;
    }

    public void setTmMemberInfo(TMMemberInfo tmMemberInfo) {
        this.tmMemberInfo = tmMemberInfo;
    }

    public EmvPaymentRequest getEmvPaymentRequest() {
        return emvPaymentRequest;
    }

    public void setEmvPaymentRequest(EmvPaymentRequest emvPaymentRequest) {
        this.emvPaymentRequest = emvPaymentRequest;
    }
}

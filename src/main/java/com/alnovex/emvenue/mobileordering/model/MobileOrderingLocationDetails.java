/*
 * Wraps MobileOrderingDetailsData under a data field, so categories and items are reached through
 * getData first.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingLocationDetails implements Serializable {

    private MobileOrderingDetailsData data;

    public MobileOrderingDetailsData getData() {
        return data;
    }

    public void setData(MobileOrderingDetailsData data) {
        this.data = data;
    }
}

/*
 * Wraps MobileOrderingData under a data field, matching a response whose locations list sits
 * inside a data object.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;

public class MobileOrderingLocationData implements Serializable {

    private MobileOrderingData data;

    public MobileOrderingData getData() {
        return data;
    }

    public void setData(MobileOrderingData data) {
        this.data = data;
    }
}

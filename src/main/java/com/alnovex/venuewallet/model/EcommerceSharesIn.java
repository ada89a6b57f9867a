/*
 * Carries a start and end date pair as raw strings; neither is parsed or compared, so an end
 * earlier than the start is stored unchanged.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSharesIn implements Serializable {
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}

/*
 * Holds an external id plus a start and an end date. All three are Strings kept exactly as set,
 * with no parsing and no check that the end comes after the start.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceOfferingEvents implements Serializable {
    private String externalId;
    private String startDate;
    private String endDate;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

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

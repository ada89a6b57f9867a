/*
 * Serializable set of event query parameters: category and tag ids, a page and a page size, and a
 * start and stop date. All are plain fields with no checks or defaults beyond Java's.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvenueEventRequest implements Serializable {

    /**
     * Each id field is a single String, so several ids must already be joined into it by the
     * caller in whatever form the receiver expects.
     */
    private String categoryIds;
    private String tagIds;
    /**
     * page and size are ints that start at 0 and are never range-checked, so a caller that never
     * sets size sends 0.
     */
    private int page;
    private int size;
    /**
     * Dates are kept as Strings exactly as set; nothing here parses them or checks that start
     * comes before stop.
     */
    private String startDate;
    private String stopDate;

    public String getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStopDate() {
        return stopDate;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }
}

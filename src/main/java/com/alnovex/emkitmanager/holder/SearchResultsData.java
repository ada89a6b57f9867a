/*
 * Read-only holder for one page of search results with its paging metadata; with private fields
 * and no setters, it can only be filled reflectively, as a JSON deserialiser does.
 */
package com.alnovex.emkitmanager.holder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsData {

    private int pageSize;
    private int pageNumber;
    private int totalPages;
    private int numberOfElements;
    private int totalElements;
    private boolean lastPage;
    /**
     * Starts as an empty list, so getResults returns a list rather than null unless a deserialiser
     * overwrites the field.
     */
    private List<SearchResultItemData> results = new ArrayList<>();

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<SearchResultItemData> getResults() {
        return results;
    }
}

/*
 * Raw page of search results, holding paging counters and item data. There are no setters here, so
 * the fields default to 0, false and an empty list.
 */
package com.alnovex.emkitmanager.emkit.model;

import java.util.ArrayList;
import java.util.List;

public class EmkitSearchResultsData {

  private int pageSize;
  private int pageNumber;
  private int totalPages;
  private int numberOfElements;
  private int totalElements;
  private boolean lastPage;
  /**
   * Defaults to an empty list, so iterating it after construction is possible without a null
   * check.
   */
  private List<EmkitSearchResultItemData> results = new ArrayList<>();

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

  public List<EmkitSearchResultItemData> getResults() {
    return results;
  }
}

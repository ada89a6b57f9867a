/*
 * Turns one EmkitSearchResultsData page into its converted form by copying the paging counters
 * unchanged. Each raw item is wrapped as an EmkitSearchResultItem, in the same order.
 */
package com.alnovex.emkitmanager.emkit.model;

import java.util.ArrayList;
import java.util.List;

public class EmkitSearchResults {

  private int pageSize;
  private int pageNumber;
  private int totalPages;
  private int numberOfElements;
  private int totalElements;
  private boolean lastPage;
  /**
   * Starts empty, so getResults never returns null even when the source list is null.
   */
  private List<EmkitSearchResultItem> results = new ArrayList<>();

  public EmkitSearchResults(EmkitSearchResultsData emkitSearchResultsData) {
    this.pageSize = emkitSearchResultsData.getPageSize();
    this.pageNumber = emkitSearchResultsData.getPageNumber();
    this.totalPages = emkitSearchResultsData.getTotalPages();
    this.numberOfElements = emkitSearchResultsData.getNumberOfElements();
    this.totalElements = emkitSearchResultsData.getTotalElements();
    this.lastPage = emkitSearchResultsData.isLastPage();

    // A null source list leaves results empty rather than throwing. For example, three raw items
    // give three converted items in the same positions.
    if (emkitSearchResultsData.getResults() != null) {
      for(EmkitSearchResultItemData emkitSearchResultItemData : emkitSearchResultsData.getResults()) {
        this.results.add(new EmkitSearchResultItem(emkitSearchResultItemData));
      }
    }
  }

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

  public List<EmkitSearchResultItem> getResults() {
    return results;
  }
}

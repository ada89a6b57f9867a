package com.alnovex.emkitmanager.holder;

/**
 * One page of search hits as the search API returns it (page numbers and the result items of
 * SearchResultsData), parsed from the response body.
 */
public class SearchResults extends SearchResultsData {
}

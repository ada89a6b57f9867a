/*
 * Wraps a list of Search results, which only getResults exposes.
 */
package com.lanmefen.grizzlies.model.search;

import java.util.List;

public class SearchResponse {
    private List<Search> results;

    public SearchResponse(){}

    public List<Search> getResults(){
        return this.results;
    }
}

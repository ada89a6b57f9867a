/*
 * Holds a public list of PointsOfSaleResults that can be read directly or through the accessors;
 * it stays null until set.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;

public class EmvPointOfSaleData {
    public ArrayList<PointsOfSaleResults> results;

    public ArrayList<PointsOfSaleResults> getResults() {
        return results;
    }

    public void setResults(ArrayList<PointsOfSaleResults> results) {
        this.results = results;
    }
}

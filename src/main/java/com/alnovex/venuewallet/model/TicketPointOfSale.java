/*
 * Same shape as EmvPointOfSaleData: a public list of PointsOfSaleResults with accessors, null
 * until set.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;

public class TicketPointOfSale {
    public ArrayList<PointsOfSaleResults> results;

    public ArrayList<PointsOfSaleResults> getResults() {
        return results;
    }

    public void setResults(ArrayList<PointsOfSaleResults> results) {
        this.results = results;
    }
}

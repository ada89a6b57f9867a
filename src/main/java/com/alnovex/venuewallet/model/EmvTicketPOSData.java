/*
 * Wraps a list of PointsOfSaleResults kept by reference, so the getter hands back the same
 * ArrayList the setter received; it is null until set.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class EmvTicketPOSData implements Serializable {
    private ArrayList<PointsOfSaleResults> results;

    public ArrayList<PointsOfSaleResults> getResults() {
        return results;
    }

    public void setResults(ArrayList<PointsOfSaleResults> results) {
        this.results = results;
    }
}

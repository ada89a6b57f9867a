/*
 * Holds a list of SVProductData. The field has no SerializedName, so under Gson's default naming
 * it maps to the key SVProductDataList; it stays null until set.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SVProductDataResponse implements Serializable{
    private ArrayList<SVProductData> SVProductDataList;

    public ArrayList<SVProductData> getSVProductDataList() {
        return SVProductDataList;
    }

    public void setSVProductDataList(ArrayList<SVProductData> SVProductDataList) {
        this.SVProductDataList = SVProductDataList;
    }
}

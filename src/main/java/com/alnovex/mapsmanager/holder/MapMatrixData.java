/*
 * Pairs a cell id with its coordinate, both as strings; WalkableLevel keeps a list of these as its
 * drawable path.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

public class MapMatrixData implements Serializable{

    String cellid, coordinate;

    public String getCellid() {
        return cellid;
    }

    public void setCellid(String cellid) {
        this.cellid = cellid;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }
}

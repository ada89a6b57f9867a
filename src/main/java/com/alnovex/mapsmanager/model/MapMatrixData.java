/*
 * One cell of a map matrix: a cell id and its coordinate, both kept as text, in a Serializable
 * class so instances can be written out.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class MapMatrixData implements Serializable {

    String cellid;
    String coordinate;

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

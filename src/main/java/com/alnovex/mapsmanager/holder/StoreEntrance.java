/*
 * Keeps x and y as unparsed strings, so a caller converts them to numbers. Both stay null until
 * set.
 */
package com.alnovex.mapsmanager.holder;

import java.io.Serializable;

/**
 * An entrance of a store on its level's SVG map, in the map's own units.
 */
public class StoreEntrance implements Serializable {

    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}

/*
 * Holds x and y as doubles that start at 0, so an unset point reads as the origin rather than
 * null.
 */
package com.alnovex.mapsmanager.utils;


/**
 * A point on a legacy SVG level in map pixels.
 */
public class LegacyCoordinate {

    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}

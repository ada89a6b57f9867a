/*
 * Holds one entry point and one exit point as separate X and Y values, set and read only through
 * plain accessors with no checks. Lists of these sit under a level in the elevator and escalator
 * holders.
 */
package com.alnovex.mapsmanager.holder;

/**
 * Model class to store direction info for maps
 */
public class EmkitMapDirectionDetails {

    String id;
    /**
     * Coordinates are kept as String, so callers must parse them before doing arithmetic; a
     * missing value stays null rather than zero.
     */
    String entry_X;
    String entry_Y;
    String exit_X;
    String exit_Y;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntry_X() {
        return entry_X;
    }

    public void setEntry_X(String entry_X) {
        this.entry_X = entry_X;
    }

    public String getEntry_Y() {
        return entry_Y;
    }

    public void setEntry_Y(String entry_Y) {
        this.entry_Y = entry_Y;
    }

    public String getExit_X() {
        return exit_X;
    }

    public void setExit_X(String exit_X) {
        this.exit_X = exit_X;
    }

    public String getExit_Y() {
        return exit_Y;
    }

    public void setExit_Y(String exit_Y) {
        this.exit_Y = exit_Y;
    }
}

/*
 * Wraps a single gid string, null until set, with no check that any shape carries it.
 */
package com.alnovex.mapsmanager.holder;

/**
 * One shape to highlight, named by its gid in the map SVG.
 */
public class SearchSelection {

    private String gid;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}

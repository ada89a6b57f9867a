/*
 * Holds the shot fields with getters only, so the values can only be set by reflection, and
 * otherwise stay 0 or null; a missing md therefore reads as 0, a miss.
 */
package com.lanmefen.grizzlies.model.game;

import java.util.ArrayList;

/**
 * One shot of a game's shot chart: the shooter's player id, team abbreviation, court position and
 * whether it was made (md 1) or missed.
 */
public class Shot {
    private int pid;
    private String t;
    private float x;
    private float y;
    private int md;

    public int getPid() {
        return pid;
    }

    public String getT() {
        return t;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getMd() {
        return md;
    }

    /** The shots of one period. */
    public static class List extends ArrayList<Shot> {
    }
}

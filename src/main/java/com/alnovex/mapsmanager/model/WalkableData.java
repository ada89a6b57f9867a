/*
 * Serializable container for per-level walkable data. The levels list stays null until set, and
 * the getter returns it directly.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WalkableData implements Serializable {
    ArrayList<WalkableLevel>  levels;

    public ArrayList<WalkableLevel> getLevels() {
        return levels;
    }

    public void setLevels(ArrayList<WalkableLevel> levels) {
        this.levels = levels;
    }

}

/*
 * Top of the direction data: one list of per-level escalator groups and one of per-level elevator
 * groups, each reached through its getter.
 */
package com.alnovex.mapsmanager.holder;

import java.util.ArrayList;

public class EmkitMapDirections {

    ArrayList<EmkitMapDirectionEscalators> escalators;
    ArrayList<EmkitMapDirectionElevators> elevators;

    /**
     * Either list is null until its setter runs, so callers should check before iterating.
     */
    public ArrayList<EmkitMapDirectionEscalators> getEscalators() {
        return escalators;
    }

    public void setEscalators(ArrayList<EmkitMapDirectionEscalators> escalators) {
        this.escalators = escalators;
    }

    public ArrayList<EmkitMapDirectionElevators> getElevators() {
        return elevators;
    }

    public void setElevators(ArrayList<EmkitMapDirectionElevators> elevators) {
        this.elevators = elevators;
    }
}

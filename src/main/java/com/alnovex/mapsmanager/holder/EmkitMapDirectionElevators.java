/*
 * Groups the direction details for elevators on one level, keyed by a level id string.
 */
package com.alnovex.mapsmanager.holder;

import java.util.ArrayList;

public class EmkitMapDirectionElevators {

    String level_id;
    ArrayList<EmkitMapDirectionDetails> details;

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    /**
     * Returns the stored list itself, so a caller's changes are seen by every other holder of this
     * object; it is null until set.
     */
    public ArrayList<EmkitMapDirectionDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<EmkitMapDirectionDetails> details) {
        this.details = details;
    }
}

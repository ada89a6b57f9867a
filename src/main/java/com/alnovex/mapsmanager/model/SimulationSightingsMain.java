/*
 * Gson-mapped top level of a simulation payload: a time string and the list of sightings, read
 * from the "time" and "sightings" keys.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SimulationSightingsMain {

    @SerializedName("time")
    @Expose
    private String time;
    /**
     * The explicit null matches the default, so if the JSON lacks "sightings" the getter returns
     * null rather than an empty list.
     */
    @SerializedName("sightings")
    @Expose
    private ArrayList<SimulationSightingObject> sightings = null;

    public ArrayList<SimulationSightingObject> getSightings() {
        return sightings;
    }

    public void setSightings(ArrayList<SimulationSightingObject> sightings) {
        this.sightings = sightings;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}

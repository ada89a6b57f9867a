/*
 * Gson-mapped form of one sighting, carrying the same five string values as SightedBeaconObject
 * but under camel-case Java names.
 */
package com.alnovex.mapsmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimulationSightingObject {

    @SerializedName("dwell_time")
    @Expose
    private String dwellTime;
    @SerializedName("receiver_id")
    @Expose
    private String receiverId;
    @SerializedName("signal_strength")
    @Expose
    private String signalStrength;
    /**
     * Any key missing from the incoming JSON leaves its field null, and all values, numbers
     * included, come in as strings.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("transmitter_id")
    @Expose
    private String transmitterId;


    public String getDwellTime() {
        return dwellTime;
    }

    public void setDwellTime(String dwellTime) {
        this.dwellTime = dwellTime;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTransmitterId() {
        return transmitterId;
    }

    public void setTransmitterId(String transmitterId) {
        this.transmitterId = transmitterId;
    }
}

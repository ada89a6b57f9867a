/*
 * One beacon sighting: receiver id, transmitter id, dwell time, signal strength and time, all kept
 * as strings behind get/set pairs.
 */
package com.alnovex.mapsmanager.model;

public class SightedBeaconObject {

    String receiver_id;
    String transmitter_id;
    /**
     * Dwell time, signal strength and time are text, so any comparison or arithmetic needs parsing
     * first, which fails on null or non-numeric values.
     */
    String dwell_time;
    String signal_strength;
    String time;

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getTransmitter_id() {
        return transmitter_id;
    }

    public void setTransmitter_id(String transmitter_id) {
        this.transmitter_id = transmitter_id;
    }

    public String getDwell_time() {
        return dwell_time;
    }

    public void setDwell_time(String dwell_time) {
        this.dwell_time = dwell_time;
    }

    public String getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(String signal_strength) {
        this.signal_strength = signal_strength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}

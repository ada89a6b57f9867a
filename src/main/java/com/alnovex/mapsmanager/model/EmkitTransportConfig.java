/*
 * Pairs one destination-address config with a list of transport-service configs; both are null
 * until set and are stored and returned by reference.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitTransportConfig {
    EmkitDestinationConfig destinationAddress;
    /**
     * The list keeps the order it was given in; nothing here sorts it or removes duplicates.
     */
    ArrayList<EmkitTransportDataConfig> transportServices;

    public EmkitDestinationConfig getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(EmkitDestinationConfig destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public ArrayList<EmkitTransportDataConfig> getTransportServices() {
        return transportServices;
    }

    public void setTransportServices(ArrayList<EmkitTransportDataConfig> transportServices) {
        this.transportServices = transportServices;
    }
}

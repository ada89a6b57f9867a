/*
 * Data holder that pairs a destination address with a list of transport services. The setters only
 * assign and the getters only return, with no copy or check, so the caller's list object itself is
 * shared.
 */
package com.alnovex.emvenue.tickets;

import java.util.ArrayList;

public class EmkitTransportConfig {
    ArrayList<EmkitTransportDataConfig> transportServices;
    EmkitDestinationConfig destinationAddress;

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

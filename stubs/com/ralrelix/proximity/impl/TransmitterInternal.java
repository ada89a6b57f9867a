/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.impl;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import java.util.List;

public class TransmitterInternal {
    private String identifier;
    private String uuid;
    private String name;
    private String ownerId;
    private BeaconTypeDetector.BeaconType beaconType;
    private Integer battery;
    private Integer temperature;
    private List<PlaceInternal> places;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public void setBeaconType(BeaconTypeDetector.BeaconType beaconType) { this.beaconType = beaconType; }
    public void setBattery(Integer battery) { this.battery = battery; }
    public void setTemperature(Integer temperature) { this.temperature = temperature; }
    public void setPlaces(List<PlaceInternal> places) { this.places = places; }
}


/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.impl;

public class PlaceInternal {
    private String id;
    private String uuid;
    private String name;
    private Integer arrivalRssi;
    private Integer departureRssi;
    private Integer departureInterval;
    private Integer backgroundDepartureInterval;

    public void setId(String id) { this.id = id; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public void setName(String name) { this.name = name; }
    public void setArrivalRssi(Integer v) { arrivalRssi = v; }
    public void setDepartureRssi(Integer v) { departureRssi = v; }
    public void setDepartureInterval(Integer v) { departureInterval = v; }
    public void setBackgroundDepartureInterval(Integer v) { backgroundDepartureInterval = v; }
    public String getId() { return id; }
    public String getName() { return name; }
}


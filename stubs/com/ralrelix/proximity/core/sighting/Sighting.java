/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.proximity.core.sighting;

public class Sighting {
    private final String payload;
    private final String serviceId;
    private final Integer batteryLevel;
    private final Integer temperature;
    private byte[] gen4MaskedData;

    public Sighting(String payload, String serviceId, Integer batteryLevel, Integer temperature) {
        this.payload = payload;
        this.serviceId = serviceId;
        this.batteryLevel = batteryLevel;
        this.temperature = temperature;
    }

    public String getPayload() { return payload; }
    public String getServiceId() { return serviceId; }
    public Integer getBatteryLevel() { return batteryLevel; }
    public Integer getTemperature() { return temperature; }
    public byte[] getGen4MaskedData() { return gen4MaskedData; }
}


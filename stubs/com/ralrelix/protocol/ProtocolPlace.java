/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.protocol;

public class ProtocolPlace {
    private String id;
    private String uuid;
    private String name;
    private BeaconSettings beaconSettings;

    public String getId() { return id; }
    public String getUuid() { return uuid; }
    public String getName() { return name; }
    public BeaconSettings getBeaconSettings() { return beaconSettings; }

    public static class BeaconSettings {
        private Integer arrivalRssi;
        private Integer departureRssi;
        private Integer departureInterval;

        public Integer getArrivalRssi() { return arrivalRssi; }
        public Integer getDepartureRssi() { return departureRssi; }
        public Integer getDepartureInterval() { return departureInterval; }
    }
}


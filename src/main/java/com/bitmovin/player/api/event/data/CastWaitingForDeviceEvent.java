/*
 * Carries the device name and timeout given at construction. Both are read-only through getters,
 * and the class adds no logic beyond storing them.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent while the player waits for a cast device.
 */
public class CastWaitingForDeviceEvent extends BitmovinPlayerEvent {
    private String deviceName;
    private double timeout;

    public CastWaitingForDeviceEvent(String deviceName, double timeout) {
        this.deviceName = deviceName;
        this.timeout = timeout;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public double getTimeout() {
        return timeout;
    }
}

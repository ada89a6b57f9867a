/*
 * Carries the name of the device the cast session started on, set at construction and read only
 * through its getter.
 */
package com.bitmovin.player.api.event.data;

/**
 * The event object sent when the cast session has started.
 */
public class CastStartedEvent extends BitmovinPlayerEvent {
    private String deviceName;

    public CastStartedEvent(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}

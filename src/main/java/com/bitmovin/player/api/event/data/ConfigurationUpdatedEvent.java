/*
 * Carries the configuration given at construction. The getter returns that same object, so changes
 * made through it are seen by every holder of the event.
 */
package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.Configuration;

/**
 * The event object sent when a configuration has been updated.
 */
public class ConfigurationUpdatedEvent extends BitmovinPlayerEvent {
    private Configuration configuration;

    public ConfigurationUpdatedEvent(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }
}

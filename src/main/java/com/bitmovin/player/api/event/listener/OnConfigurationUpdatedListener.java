/*
 * Declares the typed listener for ConfigurationUpdatedEvent, handled by its single
 * onConfigurationUpdated callback method.
 */
package com.bitmovin.player.api.event.listener;

import com.bitmovin.player.api.event.data.ConfigurationUpdatedEvent;

/**
 * Listener for ConfigurationUpdatedEvent.
 */
public interface OnConfigurationUpdatedListener extends EventListener<ConfigurationUpdatedEvent> {
    void onConfigurationUpdated(ConfigurationUpdatedEvent event);
}

/*
 * Exposes the registry's playerEvents map under a constant name; it is the same map object, so any
 * entry added to either shows in both.
 */
package com.bitmovin.player.cast.data.events;

import com.bitmovin.player.cast.data.message.CastEventRegistry;
import com.bitmovin.player.cast.data.message.PlayerEventType;

import java.util.Map;

/**
 * The player events the cast receiver is asked to forward, by name.
 */
public final class CastEvents {
    public static final Map<String, PlayerEventType> FORWARDED_EVENTS = CastEventRegistry.playerEvents;

    private CastEvents() {
    }
}

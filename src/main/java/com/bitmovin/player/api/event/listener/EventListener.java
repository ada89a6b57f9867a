package com.bitmovin.player.api.event.listener;

/**
 * Marker of every player event listener. Each listener interface declares one method that takes
 * its event type E.
 */
public interface EventListener<E> {
}

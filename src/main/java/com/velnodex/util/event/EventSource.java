package com.velnodex.util.event;

import java.util.Collection;

/**
 * Interface for listener attachment to implementations of <code>EventSource</code>
 */
public interface EventSource<P> {
    /**
     * Add a listener to the source
     *
     * @param listener
     *            {@link EventListener} to be handled
     */
    public void addListener(EventListener<P> listener);

    /**
     * Remove the specified listener
     *
     * @param listener
     *            {@link EventListener} to be removed
     */
    public void removeListener(EventListener<P> listener);

    /**
     * Adds all <code>listeners</code> to the source listeners.
     *
     * @param listeners
     *         {@link EventListener}'s to be added.
     */
    void addAllListeners(Collection<EventListener<P>> listeners);

    /**
     * Removes all listeners from the source
     */
    void removeAllListeners();

    /**
     * @return <code>true</code> if at least one listener has been attached to the source.
     */
    boolean hasListeners();
}

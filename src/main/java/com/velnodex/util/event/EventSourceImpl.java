package com.velnodex.util.event;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An implementation for {@link EventSource} that can be used to centralise operations involved with
 * adding/removing listeners and notifying.
 */
public class EventSourceImpl<P> implements EventSource<P> {
    @Override
    public void addListener(EventListener<P> listener) {
        mListeners.add(listener);
    }

    @Override
    public void addAllListeners(Collection<EventListener<P>> listeners) {
        mListeners.addAll(listeners);
    }

    @Override
    public void removeListener(EventListener<P> listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean hasListeners() {
        return mListeners.size() > 0;
    }

    /**
     * Notify all listeners of an event.
     *
     * @param event
     *          the event to notify upon.
     */
    public void notify(Event<P> event) {
        // The copy-on-write set iterates over a snapshot. Listeners added or removed during
        // delivery take effect only from the next notify. A listener that throws stops delivery to
        // the rest.
        for (EventListener<P> listener: mListeners) {
            listener.handle(event);
        }
    }

    /**
     * Notify with specified payload and with <code>this</code> as the source
     *
     * @param payload
     *          The payload for this event
     */
    public void notify (P payload) {
        notify(payload, this);
    }

    /**
     * Notify with specified payload and source
     *
     * @param payload
     *          The payload for this event
     * @param source
     *          The source of this event
     */
    public void notify (P payload, EventSource<P> source) {
        notify(new Event<P> (payload, source));
    }

    @Override
    public void removeAllListeners() {
        mListeners.clear();
    }

    /**
     * The set ignores duplicate listeners, and its iteration order is insertion order.
     */
    private final Collection<EventListener<P>> mListeners = new CopyOnWriteArraySet<>();
}

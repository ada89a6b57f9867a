package com.velnodex.util.event;

/**
 * Class encapsulates a single occurrence of an Event (used by {@link EventSource})
 */
public class Event<P> {

    /**
     * Construct new {@link Event} with specified payload and source
     *
     * @param payload
     *            Notification of event
     * @param source
     *            Component representing the source of this event
     */
    public Event ( P payload, EventSource<P> source) {
        // The source is the only mutable field, and it is set only here.
        mPayload = payload;
        mSource = source;
    }

    /**
     * Construct new {@link Event} with specified payload
     *
     * @param payload
     *            Notification of event
     */
    public Event(P payload) {
        // The source stays null with this constructor, so getSource() callers must handle null.
        mPayload = payload;
    }

    /**
     * The payload for this event
     *
     * @return payload
     */
    public P getPayload() {
        return mPayload;
    }

    /**
     * The source of the event
     *
     * @return source
     */
    public EventSource<P> getSource() {
        return mSource;
    }

    private final P mPayload;
    private EventSource<P> mSource;
}

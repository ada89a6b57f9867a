/*
 * Buffers pairs of listener class and event, then replays them to the wrapped EventEmitter on
 * flush, so events raised during an operation reach listeners after it, in queue order.
 */
package com.bitmovin.player.core.handlers;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects events and hands them to the wrapped emitter, in order, only when flushed.
 */
public class DeferredEventEmitter {
    private final EventEmitter eventEmitter;
    /**
     * Each entry is a two-element array, with the listener class at index 0 and the event at index
     * 1.
     */
    private final List<Object[]> pending = new ArrayList<>();

    public DeferredEventEmitter(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public void emit(Class<?> listenerClass, BitmovinPlayerEvent event) {
        pending.add(new Object[]{listenerClass, event});
    }

    /**
     * Queues the event ahead of every event queued so far.
     */
    public void emitFirst(Class<?> listenerClass, BitmovinPlayerEvent event) {
        // Each call inserts at index 0, so two emitFirst calls are delivered in reverse order,
        // with the later one going first.
        pending.add(0, new Object[]{listenerClass, event});
    }

    public void flush() {
        // Copying and then clearing lets listeners queue new events while this batch is being
        // delivered; those events wait for the next flush.
        List<Object[]> events = new ArrayList<>(pending);
        pending.clear();
        for (Object[] entry : events) {
            eventEmitter.emit((Class<?>) entry[0], (BitmovinPlayerEvent) entry[1]);
        }
    }
}

/*
 * Keeps handlers per event name and calls each of them, in the order they were added, when that
 * name is emitted. Names with no handlers are ignored on emit. A name's entry is dropped once its
 * last handler is removed.
 */
package com.fenlelia.adrenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter implements IEventEmitter {
    /**
     * Keys exist only while their list is non-empty, because removeEventListener deletes a name
     * whose list becomes empty.
     */
    protected HashMap<String, List<IEventHandler>> events;

    public EventEmitter() {
        events = new HashMap<String, List<IEventHandler>>();
    }

    @Override
    public void emit(String name, Map<String, ?> data) {
        if (!events.containsKey(name)) {
            return;
        }
        List<IEventHandler> handlers = events.get(name);
        // size() is read on every pass, so a handler added to the same name during emit is also
        // called in that pass.
        for (int i = 0; i < handlers.size(); i++) {
            IEventHandler handler = handlers.get(i);
            handler.handleEvent(data);
        }
    }

    @Override
    public void addEventListener(String name, IEventHandler handler) {
        if (!events.containsKey(name)) {
            ArrayList<IEventHandler> handlers = new ArrayList<IEventHandler>();
            handlers.add(handler);
            events.put(name, handlers);
        } else {
            List<IEventHandler> handlers = events.get(name);
            // Duplicates are kept; a handler added twice is called twice per emit.
            handlers.add(handler);
        }
    }

    @Override
    public void removeEventListener(String name, IEventHandler handler) {
        if (!events.containsKey(name)) {
            return;
        }
        List<IEventHandler> handlers = events.get(name);
        handlers.remove(handler); // removes only the first occurrence of the handler
        if (handlers.isEmpty()) {
            events.remove(name);
        }
    }
}

/*
 * Publishes named events with a data map to handlers registered under each name.
 */
package com.fenlelia.adrenderer;

import java.util.Map;

public interface IEventEmitter {
    public void emit(String name, Map<String, ?> data);

    public void addEventListener(String name, IEventHandler handler);

    public void removeEventListener(String name, IEventHandler handler);
}

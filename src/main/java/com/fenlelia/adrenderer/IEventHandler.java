/*
 * Callback that gets an event's data map, which may be null.
 */
package com.fenlelia.adrenderer;

import java.util.Map;

public interface IEventHandler {
    public void handleEvent(Map<String, ?> data);
}

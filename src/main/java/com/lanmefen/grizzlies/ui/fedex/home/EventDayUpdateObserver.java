/*
 * Callback that EventDayUpdateController calls on the main thread each second while it runs.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

public interface EventDayUpdateObserver {
    void updateEventTime();
}

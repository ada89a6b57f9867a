/*
 * One callback, passed the boolean state of the notification switch.
 */
package com.galdador.emkit.geo.interfaces;

/**
 * Answer of the server's notification switch.
 */
public interface EmkitNotificationControl {

    void onNotificationSuccess(boolean check);
}

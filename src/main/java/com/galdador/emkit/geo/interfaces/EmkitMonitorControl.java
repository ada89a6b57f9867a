/*
 * One callback, passed the boolean state of the monitor switch.
 */
package com.galdador.emkit.geo.interfaces;

/**
 * Answer of the server's monitor switch.
 */
public interface EmkitMonitorControl {

    void onSuccess(boolean check);
}

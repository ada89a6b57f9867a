/*
 * Success receives a message string; failure takes no arguments.
 */
package com.alnovex.emvenue.holder;

public interface LogEventServiceNotifier {
    void onLogEventServiceSuccess(String message);

    void onLogEventServiceFailure();
}

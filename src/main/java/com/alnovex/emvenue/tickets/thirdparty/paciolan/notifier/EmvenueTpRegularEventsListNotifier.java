package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;

/**
 * Interface to notify the class where the regular events list retrieved is parsed
 */
public interface EmvenueTpRegularEventsListNotifier {
    /**
     * Notified on regular events list success retrieval
     *
     * @param response parsed regular events list
     */
    void onRegularEventsListSuccess(EmvenueTpRegularEventsList response);

    /**
     * Notified on regular events list failure
     *
     * @param errorMessage error message
     */
    void onRegularEventsListFailure(String errorMessage);
}

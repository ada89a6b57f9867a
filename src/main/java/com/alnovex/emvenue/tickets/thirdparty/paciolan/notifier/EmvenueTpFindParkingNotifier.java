package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;

/**
 * Interface to notify the class where the find parking details retrieved is parsed
 */
public interface EmvenueTpFindParkingNotifier {
    /**
     * Notified on find parking details success retrieval
     *
     * @param response parsed parking details
     */
    void onFindParkingSuccess(EmvenueTpFindTickets response);

    /**
     * Notified on find parking details failure
     *
     * @param errorMessage error message
     */
    void onFindParkingFailure(String errorMessage);
}

package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpFindTickets;

/**
 * Interface to notify the class where the find tickets details retrieved is parsed
 */
public interface EmvenueTpFindTicketsNotifier {
    /**
     * Notified on find tickets details success retrieval
     *
     * @param response parsed tickets details
     */
    void onFindTicketsSuccess(EmvenueTpFindTickets response);

    /**
     * Notified on find tickets details failure
     *
     * @param errorMessage error message
     */
    void onFindTicketsFailure(String errorMessage);
}

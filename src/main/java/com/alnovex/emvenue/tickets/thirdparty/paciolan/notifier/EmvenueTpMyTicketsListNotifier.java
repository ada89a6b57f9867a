package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;

/**
 * Interface to notify the class where the my tickets list retrieved is parsed
 */
public interface EmvenueTpMyTicketsListNotifier {
    /**
     * Notified on my tickets list success retrieval
     *
     * @param response parsed my tickets list
     */
    void getMyTicketsListSuccess(EmvenueTpmyTicketsList response);

    /**
     * Notified on my tickets list failure
     *
     * @param errorMessage error message
     */
    void getMyTicketsListFailure(String errorMessage);
}

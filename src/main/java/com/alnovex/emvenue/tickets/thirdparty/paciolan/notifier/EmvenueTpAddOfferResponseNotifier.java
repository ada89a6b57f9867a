package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;

/**
 * Interface to notify the class where an offer is added
 */
public interface EmvenueTpAddOfferResponseNotifier {
    /**
     * Notified on adding offer success
     */
    void addOfferResponseSuccess(EmvenueTpCartList emvenueMyTicketcartlist);

    /**
     * Notified on adding offer failure
     */
    void addOfferResponseFailure();
}

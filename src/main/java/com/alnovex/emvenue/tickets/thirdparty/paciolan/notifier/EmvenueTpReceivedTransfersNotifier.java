package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;

/**
 * Interface to notify the class where the received transfers retrieved is parsed
 */
public interface EmvenueTpReceivedTransfersNotifier {
    /**
     * Notified on received transfers success retrieval
     *
     * @param response parsed transfers
     */
    void onResponseSuccess(EmvenueTpMyTransfers response);

    /**
     * Notified on received transfers failure
     *
     * @param errorMessage error message
     */
    void onResponseFailure(String errorMessage);
}

package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;

/**
 * Interface to notify the class where the transfers list retrieved is parsed
 */
public interface EmvenueTpMyTransfersListNotifier {
    /**
     * Notified on transfers list success retrieval
     *
     * @param response parsed transfers list
     */
    void onResponseSuccess(EmvenueTpMyTransfersList response);

    /**
     * Notified on transfers list failure
     */
    void onResponseFailure();
}

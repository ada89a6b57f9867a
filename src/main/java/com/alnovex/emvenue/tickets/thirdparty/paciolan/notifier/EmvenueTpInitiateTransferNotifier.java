package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpInitiateTransfer;

/**
 * Interface to notify the class where the initiate transfer retrieved is parsed
 */
public interface EmvenueTpInitiateTransferNotifier {
    /**
     * Notified on initiate transfer success retrieval
     *
     * @param response parsed initiate transfer
     */
    void onTpInitiateTransferSuccess(EmvenueTpInitiateTransfer response);

    /**
     * Notified on initiate transfer failure
     *
     * @param errorMessage error message
     */
    void onTpInitiateTransferFailure(String errorMessage);
}

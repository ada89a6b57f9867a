package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the process transfer details retrieved is parsed
 */
public interface EmvenueTpProcessTransferNotifier {
    /**
     * Notified on process transfer details success retrieval
     *
     * @param responseBody response string
     */
    void onTpProcessTransferSuccess(String responseBody);

    /**
     * Notified on process transfer details failure
     */
    void onTpProcessTransferFailure();
}

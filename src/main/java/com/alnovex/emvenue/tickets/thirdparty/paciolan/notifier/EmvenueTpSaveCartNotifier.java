package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the cart is saved
 */
public interface EmvenueTpSaveCartNotifier {
    /**
     * Notified on save cart success
     *
     * @param responseBody response string
     */
    void onTpSaveCartSuccess(String responseBody);

    /**
     * Notified on save cart failure
     */
    void onTpSaveCartFailure();
}

package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the cart is deleted
 */
public interface EmvenueTpDeleteCartNotifier {
    /**
     * Notified on delete cart success
     *
     * @param responseBody response string
     */
    void onTpDeleteCartSuccess(String responseBody);

    /**
     * Notified on delete cart failure
     */
    void onTpDeleteCartFailure();
}

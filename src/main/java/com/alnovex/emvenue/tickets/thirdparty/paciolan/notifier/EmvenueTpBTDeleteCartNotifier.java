package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the buy tickets cart is deleted
 */
public interface EmvenueTpBTDeleteCartNotifier {
    /**
     * Notified on delete cart success
     *
     * @param responseBody response string
     */
    void onTpBTDeleteCartSuccess(String responseBody);

    /**
     * Notified on delete cart failure
     */
    void onTpBTDeleteCartFailure();
}

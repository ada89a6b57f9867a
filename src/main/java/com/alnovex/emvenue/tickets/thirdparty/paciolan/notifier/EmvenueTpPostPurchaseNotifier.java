package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the purchase response retrieved is parsed
 */
public interface EmvenueTpPostPurchaseNotifier {
    /**
     * Notified on purchase success
     *
     * @param response response string
     */
    void onPostPurchaseSuccess(String response);

    /**
     * Notified on purchase failure
     *
     * @param errorMessage error message
     */
    void onPostPurchaseFailure(String errorMessage);
}

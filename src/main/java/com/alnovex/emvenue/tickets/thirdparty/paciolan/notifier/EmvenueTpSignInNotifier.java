package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the sign in is parsed
 */
public interface EmvenueTpSignInNotifier {
    /**
     * Notified on sign in success retrieval
     */
    void onSuccess();

    /**
     * Notified on sign in failure
     */
    void onFailure();
}

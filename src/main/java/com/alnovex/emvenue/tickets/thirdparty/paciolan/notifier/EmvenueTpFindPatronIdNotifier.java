package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

/**
 * Interface to notify the class where the find patron id details retrieved is parsed
 */
public interface EmvenueTpFindPatronIdNotifier {

    /**
     * Notified on find patron details success retrieval
     *
     * @param response response string
     */
    void onFindPatronSuccess(String response);

    /**
     * Notified on find patron details failure
     *
     * @param errorMessage error message
     */
    void onFindPatronFailure(String errorMessage);
}

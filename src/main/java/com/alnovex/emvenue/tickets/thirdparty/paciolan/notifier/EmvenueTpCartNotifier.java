package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpCartList;

import okhttp3.Headers;

/**
 * Interface to notify the class where the cart details retrieved is parsed
 */
public interface EmvenueTpCartNotifier {
    /**
     * Notified on cart details success retrieval
     *
     * @param responseBody parsed cart list
     * @param headers      response headers
     */
    void onTpCartSuccess(EmvenueTpCartList responseBody, Headers headers);

    /**
     * Notified on cart details failure
     *
     * @param errorMessage error message
     */
    void onTpCartFailure(String errorMessage);
}

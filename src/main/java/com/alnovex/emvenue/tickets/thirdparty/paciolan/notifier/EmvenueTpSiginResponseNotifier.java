package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTicketsSigninResponse;

/**
 * Interface to notify the class where the sign in response is parsed
 */
public interface EmvenueTpSiginResponseNotifier {
    /**
     * Notified on sign in response success retrieval
     *
     * @param response parsed sign in response
     */
    void onResponseSuccess(EmvenueTpMyTicketsSigninResponse response);

    /**
     * Notified on sign in response failure
     */
    void onResponseFailure();
}

/*
 * Receives checkout outcomes: a response or error message, timer ticks with elapsed milliseconds,
 * timer error and stop, and wallet errors.
 */
package com.alnovex.venuewallet.notifiers.paciolan;

import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;

public interface PaciolanCheckoutListener {

    void onCheckoutResponse(CheckoutResponse response);
    void onCheckoutError(String errorMessage);

    void onCheckoutTimerElapsed(long millisecondsElapsed);
    void onCheckoutTimerError();
    void onCheckoutStopTimer();

    void onWalletCheckoutError(String errorMessage);
}

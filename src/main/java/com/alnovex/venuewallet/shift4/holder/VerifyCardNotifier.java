/*
 * Success carries the verification answer text; failure carries no detail at all.
 */
package com.alnovex.venuewallet.shift4.holder;

/**
 * Result of the Shift4 card verification.
 */
public interface VerifyCardNotifier {
    void onVerifyCardSuccess(String response);

    void onVerifyCardFailure();
}

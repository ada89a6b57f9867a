/*
 * Success carries the answer text of the card step; failure carries nothing.
 */
package com.alnovex.venuewallet.shift4.holder;

/**
 * Result of sending a card to Shift4.
 */
public interface AddcardShift4Notifier {
    void onAddCardShift4Success(String response);

    void onAddCardShift4Failure();
}

/*
 * Receives the answer to a posted sighting: card details on success, or an error call that carries
 * nothing.
 */
package com.alnovex.emkitproximity.notifier;

import com.alnovex.emkitproximity.holder.CardGimbalDetails;

/**
 * Result of sending a sighting; success carries the card or message the server answered with.
 */
public interface SightingsNotifier {
    void onSightingsSuccess(CardGimbalDetails cardGimbalDetails);

    void onSightingsError();
}

/*
 * Callback pair for a single card fetch: the parsed response, or a failure without detail.
 */
package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.CardResponse;

public interface CardResponseNotifier {
    void onCardResponseSuccess(CardResponse response);

    void onCardResponseFailure();

}

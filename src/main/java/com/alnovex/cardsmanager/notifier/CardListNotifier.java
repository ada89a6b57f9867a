/*
 * Callback pair for a card-list request: the parsed Cards, or failure.
 */
package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.Cards;

public interface CardListNotifier {

    void onCardListSuccess(Cards cards);

    void onCardListFailure();
}

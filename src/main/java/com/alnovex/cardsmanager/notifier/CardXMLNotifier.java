/*
 * Callback pair that delivers a card response with its front and back pages, either of which may
 * be null, or reports failure.
 */
package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.PageResponse;

public interface CardXMLNotifier {
    void onCardXMLSuccess(CardResponse cardResponse, PageResponse frontPage, PageResponse backPage);

    void onCardXMLFailure();

}

/*
 * Callbacks a card pager page sends to its host; the front card's close button calls
 * closeButtonClicked.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners;

public interface CardAdapterListener {
    void hideProgress(int position);
    void showProgress(int position);
    void closeButtonClicked();
}

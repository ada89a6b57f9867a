/*
 * Callback pair reporting whether a card delete request came back with HTTP 200.
 */
package com.alnovex.cardsmanager.notifier;

public interface EmCardDeleteNotifier {

    void onCardDeleteSuccess();

    void onCardDeleteFailures();
}

/*
 * Callback pair for adding a card: success passes back the new card id string, failure carries
 * nothing.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomFreedomPayAddCardNotifier {
    void onEcomFreedomPayAddCardSuccess(String freedom_pay_card_id);

    void onEcomFreedomPayAddCardFailure();
}

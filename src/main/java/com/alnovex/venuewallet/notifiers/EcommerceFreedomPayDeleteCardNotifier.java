/*
 * Callback pair reporting only whether a card deletion succeeded or failed, with no data.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceFreedomPayDeleteCardNotifier {


    void onEcommerceFreedomPayDeleteCardSuccess();

    void onEcommerceFreedomPayDeleteCardFailure();
}

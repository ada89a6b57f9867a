/*
 * Callback pair reporting only whether a card update succeeded or failed, with no data.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceFreedomPayUpdateCardNotifier {


    void onEcommerceFreedomPayUpdateSuccess();

    void onEcommerceFreedomPayUpdateFailure();
}

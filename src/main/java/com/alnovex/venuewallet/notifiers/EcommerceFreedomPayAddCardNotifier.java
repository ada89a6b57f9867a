/*
 * Callback pair for adding a card: failure passes an error message, while success passes the full
 * EcommerceFreedomPayAddCardResponse rather than just an id.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceFreedomPayAddCardResponse;

public interface EcommerceFreedomPayAddCardNotifier {


    void onEcommFreedomPayAddCardFailure(String errorMsg);

    void onEcommFreedomPayAddCardSuccess(EcommerceFreedomPayAddCardResponse addCardResponse);
}

/*
 * Single no-argument callback signalling that a transfer action was clicked.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceTransferNotifier {


    void onTransferClick();
}

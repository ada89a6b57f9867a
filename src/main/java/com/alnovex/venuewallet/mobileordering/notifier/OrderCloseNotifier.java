/*
 * Single-method callback that implementers use to react when the cart closes.
 */
package com.alnovex.venuewallet.mobileordering.notifier;

public interface OrderCloseNotifier {

    public void onCartClose();
}

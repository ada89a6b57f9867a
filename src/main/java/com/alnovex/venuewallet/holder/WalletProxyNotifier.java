/*
 * Minimal callback contract: one success method and one failure method, neither taking arguments.
 */
package com.alnovex.venuewallet.holder;

public interface WalletProxyNotifier {
    void onSuccess();
    void onFailure();
}

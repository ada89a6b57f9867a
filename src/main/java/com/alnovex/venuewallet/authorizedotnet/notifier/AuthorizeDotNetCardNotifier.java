/*
 * Callback contract for a card action, delivering the raw response text or a failure.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

public interface AuthorizeDotNetCardNotifier {
    public void onSuccess(String result);
    public void onFailure(String msg);
    public void onFailure();
}

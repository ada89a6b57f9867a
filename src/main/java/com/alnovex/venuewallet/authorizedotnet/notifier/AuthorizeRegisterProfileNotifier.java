/*
 * Callback contract for registering a payment profile, delivering the raw response body or a
 * failure.
 */
package com.alnovex.venuewallet.authorizedotnet.notifier;

public interface AuthorizeRegisterProfileNotifier {
    public void onSuccess(String result);
    public void onFailure(String msg);
    public void onFailure();
}

/*
 * Mobile ordering config callback passing the raw response string on success and nothing on
 * failure.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderMobileOrderConfigNotifier {
    void onMobileOrderConfigNotifierSuccess(String response);

    void onMobileOrderConfigNotifierFailure();
}

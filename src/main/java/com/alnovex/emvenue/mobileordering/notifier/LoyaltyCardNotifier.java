/*
 * Reports loyalty card success or failure, and neither callback carries any data.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface LoyaltyCardNotifier {

    void onLoyaltyCardSuccess();

    void onLoyaltyCardFailure();
}

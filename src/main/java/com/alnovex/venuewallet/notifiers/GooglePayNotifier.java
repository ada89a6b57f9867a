/*
 * Single callback reporting, as a boolean, whether Google Pay is ready to pay.
 */
package com.alnovex.venuewallet.notifiers;

public interface GooglePayNotifier {

    void onGooglePayAvailableNotifier(boolean isReadyToPay);
}

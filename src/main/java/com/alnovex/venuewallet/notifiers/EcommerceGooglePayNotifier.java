/*
 * Single no-argument callback invoked when the Google Pay option is clicked.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceGooglePayNotifier {


    void onGooglePayClick();


}

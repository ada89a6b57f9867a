/*
 * Declares a single back-press callback that, unlike IOnBackPressed, returns nothing.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public interface ViewSeatsOnBackPressed {
    void onBackPressed();
}

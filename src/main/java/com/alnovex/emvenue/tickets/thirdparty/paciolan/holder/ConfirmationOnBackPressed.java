/*
 * Declares a callback contract with one no-argument method, onBackPressed.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public interface ConfirmationOnBackPressed {

    void onBackPressed();


}

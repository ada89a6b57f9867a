/*
 * Declares a single back-press callback that returns a boolean to its caller.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

public interface IOnBackPressed {
    boolean onBackPressed();
}

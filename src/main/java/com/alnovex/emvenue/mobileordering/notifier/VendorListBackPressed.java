/*
 * Back-press hook for the vendor list, returning a boolean to its caller.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface VendorListBackPressed {
    boolean onBackPressed();
}

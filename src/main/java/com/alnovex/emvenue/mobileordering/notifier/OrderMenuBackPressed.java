/*
 * Single-method back-press hook for the order menu that returns a boolean result.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderMenuBackPressed {
    boolean onBackPressed();
}

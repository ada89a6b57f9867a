/*
 * Single callback with no data, fired for a swipe-to-pay action.
 */
package com.alnovex.emvenue.mobileordering.notifier;

public interface OrderSwipePayNotifier {
    void onSwipePay();
}

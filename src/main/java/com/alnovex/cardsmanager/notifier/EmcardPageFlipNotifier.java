/*
 * Single callback that EmCardUtility invokes on its Context when a flip action fires.
 */
package com.alnovex.cardsmanager.notifier;

public interface EmcardPageFlipNotifier {
    void onPageFlip();
}

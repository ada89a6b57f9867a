package com.alnovex.venuewallet.mobileordering.notifier;

/**
 * This interface is to listen back press action
 */
public interface OrderCompleteBackPressed {

    /**
     * The returned boolean reports the result of the back press to the caller.
     */
    public boolean onBackPressed();
}

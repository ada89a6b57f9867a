/*
 * Callback pair distinguishing a timer that ran to completion from one that was stopped.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommerceLooperNotifier {

    void onTimerFinished();

    void onTimerStopped();
}

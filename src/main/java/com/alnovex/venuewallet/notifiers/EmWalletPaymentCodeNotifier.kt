/*
 * Callbacks fired when a timer is close to ending and when it ends.
 */
package com.alnovex.venuewallet.notifiers

interface EmWalletPaymentCodeNotifier {
    fun onTimerAboutToBeFinished()
    fun onTimerFinished()
}

/*
 * Callbacks for a wallet pre-authorisation, with its ids and auth code, and for a charge.
 */
package com.alnovex.initv2.holder

interface PayWalletNotifier {
    fun onPreAuthSuccess(preAuthId: String?, orderId: String?, authCode: String?)
    fun onPreAuthFailure()
    fun onPayChargeSuccess()
    fun onPayChargeFailure()
}

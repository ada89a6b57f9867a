/*
 * Wallet service callbacks for started, failed, or user authentication failed, all without
 * arguments.
 */
package com.alnovex.venueidentity.holder

interface WalletServiceNotifier {
	fun walletServiceStarted()
	fun walletServiceFailed()
	fun userAuthenticationFailed()
}

/*
 * Serializable wallet error with one authorization-failure flag, false by default.
 */
package com.alnovex.initv2.model

import java.io.Serializable

class UnAuthorizedWalletError : Serializable
{
	var isAuthorizedFailed: Boolean = false
}

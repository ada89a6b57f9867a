/*
 * Serializable error holding one authorization-failure flag, false by default.
 */
package com.alnovex.initv2.model

import java.io.Serializable

class UnAuthorizedError : Serializable
{
	var isAuthorizedFailed: Boolean = false
}

/*
 * Carries an id, data and an optional error; metadata holds callbackId only when one is given.
 */
package com.valdano.nexus.react

class Message(
	val id : String,
	val data : Any?,
	val error : Any? = null,
	callbackId : String? = null
) {
	val metadata = mutableMapOf<String, Any?>().apply {
		callbackId?.also { this["callbackId"] = it }
	}
}

/*
 * Defines the error used for bridge failures, pairing a fixed type code and message with optional
 * payload data.
 */
package com.valdano.nexus.util

/**
 * The data becomes the Throwable cause only when it is itself a Throwable; any other value is kept
 * only in data.
 */
class BridgeError(
  val type: Type,
  val data: Any? = null
) : Throwable(type.errorMessage, data as? Throwable) {
  /**
   * Each constant's code equals its own name, and errorMessage is passed to Throwable as the
   * message.
   */
  enum class Type(val code: String, val errorMessage: String) {
    HARD_CLOSE("HARD_CLOSE", "An error has triggered a bridge closure"),
    JS_FAILED_TO_CLOSE("JS_FAILED_TO_CLOSE", "The JS side of the bridge was unable to confirm closure"),
    SEND_ERROR("SEND_ERROR", "Bridge unable to send"),
    SEND_CLOSED("SEND_CLOSED", "Bridge is closed, cannot send"),
    LISTEN_ERROR("LISTEN_ERROR", "Bridge unable to listen"),
    LISTEN_CLOSED("LISTEN_CLOSED", "Bridge is closed, cannot listen"),
    PAL_ERROR("PAL_ERROR", "The PAL layer has generated a non-fatal error"),
    CLOSED("CLOSED", "Bridge is closed"),
  }
}

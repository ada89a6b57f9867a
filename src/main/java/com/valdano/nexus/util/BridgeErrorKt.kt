/*
 * Provides one factory per BridgeError type, so callers can build an error with optional data
 * without naming the enum; when data is a Throwable it also becomes the cause.
 */
package com.valdano.nexus.util

fun hardClose(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.HARD_CLOSE,
      data = data
  )
}

fun jsFailedToClose(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.JS_FAILED_TO_CLOSE,
      data = data
  )
}

fun sendError(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.SEND_ERROR,
      data = data
  )
}

fun sendClosed(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.SEND_CLOSED,
      data = data
  )
}

fun listenError(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.LISTEN_ERROR,
      data = data
  )
}

/**
 * Builds a LISTEN_CLOSED error.
 */
fun listenOnClosedError(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.LISTEN_CLOSED,
      data = data
  )
}

fun palError(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.PAL_ERROR,
      data = data
  )
}

/**
 * Builds the plain CLOSED type, which is separate from SEND_CLOSED and LISTEN_CLOSED.
 */
fun closed(data: Any? = null): BridgeError {
  return BridgeError(
      type = BridgeError.Type.CLOSED,
      data = data
  )
}

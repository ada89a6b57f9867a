/*
 * Takes log events arriving from the bridge, checks that their payload carries the expected
 * fields, and forwards valid ones to the shared log manager. The work runs on the bridge processor
 * thread.
 */
package com.valdano.top.player

import com.valdano.top.std.blockcodable.BlockCodable
import com.valdano.top.std.logger.LogManagerImpl
import com.valdano.top.std.logger.SharedLogMessage

internal class LogListenerCallback(
  private val impl: PlayerBlockImpl,
) : Function1<Any?, Unit> {
  override fun invoke(data: Any?) {
    impl.bridgeProcessorHandler.post(Runnable {
      val payload = (data as? Map<String, Any?>)?.get("payload") as? Map<String, Any?>
      if (payload == null) {
        impl.logger.warning("Unable to parse log event result payload")
        return@Runnable  // invalid payload
      }
      // required payload fields and the type each one must have
      val instanceSignature = mapOf<String, Any>(
        "time" to Double,
        "type" to String,
        "context" to String,
        "contextDetail" to String,
        "message" to String,
      )
      for (property in instanceSignature) {
        // The check fails on a missing key or a wrong type, for example a time sent as Int 5
        // rather than 5.0, because `as? Double` yields null.
        if ((property.value is Double.Companion && payload[property.key] as? Double == null) ||
          (property.value is String.Companion && payload[property.key] as? String == null)
        ) {
          impl.logger.warning("Unable to parse log event result '${property.key}'")
          return@Runnable  // invalid payload
        }
      }
      val instance = BlockCodable.decoded<SharedLogMessage>(payload)
      // If decoding still returns null, the event is dropped without a warning.
      instance?.let { LogManagerImpl.shared.sendSharedMessage(it) }
    })
  }
}

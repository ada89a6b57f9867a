/*
 * Gives one named block its own messaging channel over a shared core bridge by prefixing every id
 * with the block name and lowercasing it. Outgoing messages wait in a replay buffer that is
 * drained to the core bridge only after ready(). Incoming messages arrive through core listeners,
 * whose closeables are saved for teardown. Services are announced by raw id and served on
 * "service$id". Invocations listen on a one-off callback id before sending. Closing asks the
 * remote side to close, moves to CLOSING, and the reply or a remote CloseBridge request runs
 * doClose, which ends in CLOSED.
 */
package com.valdano.nexus.react

import com.valdano.nexus.BlockBridge
import com.valdano.nexus.util.BridgeError
import com.valdano.nexus.util.CompositeCloseable
import com.valdano.nexus.util.ErrorHandler
import com.valdano.nexus.util.asCloseable
import com.valdano.nexus.util.closed
import com.valdano.nexus.util.hardClose
import com.valdano.nexus.util.jsFailedToClose
import com.valdano.nexus.util.listenError
import com.valdano.nexus.util.listenOnClosedError
import com.valdano.nexus.util.logDebug
import com.valdano.nexus.util.logInfo
import com.valdano.nexus.util.logVerbose
import com.valdano.nexus.util.logWarn
import com.valdano.nexus.util.recoverFromBridge
import com.valdano.nexus.util.sendClosed
import io.reactivex.subjects.ReplaySubject
import java.io.Closeable
import java.util.Collections
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

class ReactBlockBridge internal constructor(private val coreBridge: CoreReactBridge,
                       private val blockName: String,
                       internal val errorHandler: ErrorHandler = ErrorHandler.Safe,
                       private val onClose: ((Any?) -> Unit)? = null) : BlockBridge, Readiable, Closeable {
  private val closeables = CompositeCloseable()
  /**
   * Each handler receives every BridgeError caught by send, listen and service replies, in the
   * order the handlers were added.
   */
  private val errorHandlers: MutableSet<(Any?) -> Unit> = Collections.synchronizedSet(LinkedHashSet())

  // Outgoing messages are held here until the block reports ready. Blocks send from several threads
  // at once (the engine's events on the main thread, coroutines, the JS thread), and a subject
  // takes one onNext at a time, so the sends are serialized.
  private val messageBuffer = ReplaySubject.createWithSize<Message>(100).toSerialized()
  /**
   * Guards the single subscription to messageBuffer made in ready().
   */
  private val ready = AtomicBoolean(false)
  /**
   * Moves OPEN, then CLOSING, then CLOSED; isClosed is already true during CLOSING.
   */
  private var state = BridgeState.OPEN
  private val remoteServices = LinkedHashSet<String>()

  init {
    // These listeners are registered before any caller code runs, so remoteServices tracks every
    // announcement.
    listen(BridgeMessage.RegisterService.key) { remoteServices.add(it as String) }
    listen(BridgeMessage.UnregisterService.key) { remoteServices.remove(it as String) }
    registerService(BridgeMessage.CloseBridge.key) { metadata, success, _ ->
      doClose(metadata, success)
    }
  }

  /**
   * For example, block "Chat" and message "Send " give "Chat$Send ", which is trimmed and
   * lowercased to "chat$send".
   */
  internal fun blockify(message: String) = "$blockName\$$message".normalize()

  override fun send(id: String, data: Any?) {
    try {
      send(Message(id = blockify(id), data = data))
    } catch (e: BridgeError) {
      handleError(e)
    }
  }

  internal fun send(message: Message) {
    // Throws rather than routing the error; send(id, data) and service replies catch it and pass
    // it to the error handlers.
    if (state == BridgeState.CLOSED) throw sendClosed()
    logDebug { "[NativeBridge] SEND ${message.id}: $message" }
    messageBuffer.onNext(message)
  }

  override fun listen(id: String, listener: (Any?) -> Unit): Closeable {
    return try {
      listenForMessage(id) { v ->
        when {
          // Data arriving while CLOSING is dropped with a warning as well, not only after CLOSED.
          state != BridgeState.OPEN -> logWarn { listenOnClosedError() }
          else -> listener(v["data"])
        }
      }.save()
    } catch (e: BridgeError) {
      handleError(e)
      // Returns a no-op closeable so callers can still close the result without checking for
      // failure.
      Closeable {}
    }
  }

  private fun listenForMessage(id: String, listener: (Map<String, Any?>) -> Unit): Closeable {
    if (state == BridgeState.CLOSED) throw listenOnClosedError()
    val callbackId = blockify(id)
    logInfo { "[NativeBridge] LSTN $callbackId: $listener" }
    return coreBridge.addListener(callbackId) { incoming ->
      logDebug { "[NativeBridge] RECV $callbackId: $incoming" }
      errorHandler.tryWithErrorRouter(::listenError) {
        listener(incoming.recoverFromBridge() as MessageData)
      }
    }.log(id)
  }


  override fun ready() {
    // compareAndSet makes repeated or concurrent ready() calls subscribe only once, so no message
    // is dispatched twice.
    if (ready.compareAndSet(false, true)) {
      logInfo { "Block $blockName ready; forwarding queued messages" }
      // The subscription is saved so that doClose stops the forwarding.
      closeables += messageBuffer.subscribe {
        logVerbose { "Sending message ${it.id}" }
        coreBridge.dispatchEvent(it)
      }.asCloseable()
    }
  }

  override fun registerService(id: String, serviceHandler: (Any?, (Any?) -> Unit, (Any?) -> Unit) -> Unit): Closeable {
    // For example, "Echo" becomes "service$echo", and listenForMessage then blockifies it to
    // "chat$service$echo".
    val serviceId = id.generateServiceId()
    send(BridgeMessage.RegisterService.key, id)
    val serviceListener = listenForMessage(serviceId) { rawArg: Map<String, Any?> ->
      val data = rawArg["data"]
      val rawMetadata = rawArg["metadata"] as Map<String, Any>
      val callbackId = rawMetadata["callbackId"] as String

      // A handler may answer later on another thread (PlatformHelper posts to the main thread), after
      // the bridge has closed; that answer goes to the error handlers, as send(id, data) does.
      val reply: (Message) -> Unit = { try { send(it) } catch (e: BridgeError) { handleError(e) } }
      val sendSuccessCb: (Any?) -> Unit = { reply(Message(blockify(callbackId), data = it)) }
      val sendFailureCb: (Any?) -> Unit = { reply(Message(blockify(callbackId), data = null, error = it)) }

      try {
        // A handler that throws sends a failure reply carrying the exception message. Otherwise it
        // replies through the callbacks, possibly later.
        serviceHandler(data, sendSuccessCb, sendFailureCb)
      } catch (e: Exception) {
        sendFailureCb(e.message)
      }
    }.save()

    // Sends the unregister announcement before stopping the listener.
    return Closeable {
      send(BridgeMessage.UnregisterService.key, id)
      serviceListener.close()
    }
  }

  override fun invokeService(id: String, requestData: Any?, completionHandler: (Any?, Any?) -> Unit): Closeable {
    // For example, "Echo" gives "callback$echo$" followed by a random UUID, all lowercased, so
    // concurrent calls never share a reply id.
    val callbackId = id.generateCallbackUUID()

    val message = Message(
        id = blockify(id.generateServiceId()),
        data = requestData,
        error = null,
        callbackId = callbackId
    )

    lateinit var completionCloseable: Closeable
    // Registered before send(message) so a fast reply is not missed. The listener closes itself on
    // the first reply, so the completion runs once.
    completionCloseable = listenForMessage(callbackId) { r ->
      completionCloseable.close()
      try {
        val error: Any? = r["error"]
        val data: Any? = r["data"]
        completionHandler(data, error)
      } catch (e: Exception) {
        // If completionHandler throws, it is called again with null data and the exception
        // message.
        errorHandler.tryWithErrorRouter {
          completionHandler(null, e.message)
        }
      }
    }

    send(message)

    return completionCloseable.save()
  }

  override fun registerErrorHandler(callback: (Any?) -> Unit): Closeable {
    errorHandlers.add(callback)
    return Closeable { errorHandlers.remove(callback) }
  }

  override fun disconnect(closeable: Closeable) = closeable.close()

  override fun close() {
    coordinateBridgeClosure(error = null)
  }

  override fun close(errorData: Any?) {
    coordinateBridgeClosure(error = errorData)
  }

  private fun coordinateBridgeClosure(error: Any?) {
    invokeService(BridgeMessage.CloseBridge.key, requestData = error) { _, js_error ->
      if (js_error != null) jsFailedToClose(js_error).warn()
      doClose(errorData = error)
    }
    // Set after the close request is queued. listenForMessage callbacks do not check state, so the
    // close reply still arrives.
    state = BridgeState.CLOSING
    if (error != null) handleError(closed(error))
  }

  /**
   * Runs either on the reply to coordinateBridgeClosure or on a remote CloseBridge request. In the
   * second case, callback is the success callback, which still sends because the state is CLOSING,
   * not CLOSED.
   */
  private fun doClose(errorData: Any?, callback: (Any?) -> Unit = {}) {
    state = BridgeState.CLOSING
    callback(hardClose(errorData))
    closeables.close()

    state = BridgeState.CLOSED
    // onClose receives null for a clean close, otherwise hardClose of the error data.
    onClose?.invoke(errorData?.let { hardClose(it) })
  }

  override val isClosed get() = state != BridgeState.OPEN

  private fun String.normalize() = trim().lowercase()
  private fun String.generateCallbackUUID() = "callback\$$this\$${UUID.randomUUID()}".normalize()
  private fun String.generateServiceId() = "service\$$this".normalize()

  private fun handleError(e: Throwable) = errorHandlers.forEach { it(e) }
  private fun BridgeError.warn() = logWarn { "Error: ${type.code}: $data" }
  private fun Closeable.log(id: String) = Closeable {
    close()
    logInfo { "[NativeBridge] STOP $id" }
  }
  /**
   * Saved closeables are all closed together in doClose.
   */
  private fun Closeable.save() = this.also { closeables.add(it) }
}

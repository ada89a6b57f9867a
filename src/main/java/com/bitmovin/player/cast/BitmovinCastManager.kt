package com.bitmovin.player.cast

import android.content.Context
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the cast setup of the application: the cast context, the message namespace of the
 * player's receiver and the route dialogs. Players use cast only after it has been initialized.
 */
class BitmovinCastManager private constructor(
    private var context: Context,
    val messageNamespace: String?,
) {
    private val castContext: CastContext = CastContext.getSharedInstance(context)
    private var routeManager = CastRouteManager(context)
    private val messageReceivedCallbacks = CopyOnWriteArrayList<Cast.MessageReceivedCallback>()

    /**
     * Forwards a receiver message to every registered callback.
     */
    private val dispatchingCallback = Cast.MessageReceivedCallback { device: CastDevice, namespace: String, message: String ->
        messageReceivedCallbacks.forEach { it.onMessageReceived(device, namespace, message) }
    }

    init {
        // A session that connects after a callback was added is given the dispatching callback too.
        castContext.addCastStateListener { state -> if (state == CastState.CONNECTED) listenOnCurrentSession() }
    }

    val isCastAvailable: Boolean
        get() = castContext.castState != CastState.NO_DEVICES_AVAILABLE

    val isConnected: Boolean
        get() = castContext.castState == CastState.CONNECTED

    val isConnecting: Boolean
        get() = castContext.castState == CastState.CONNECTING

    /**
     * The route dialogs need an Activity context: the one of the current screen.
     */
    fun updateContext(context: Context) {
        this.context = context
        routeManager = CastRouteManager(context)
    }

    fun showDialog(): Boolean = routeManager.showDialog()

    fun addMessageReceivedCallback(callback: Cast.MessageReceivedCallback) {
        messageReceivedCallbacks.add(callback)
        listenOnCurrentSession()
    }

    // Without a namespace there is no channel to listen on, as there is none to send on.
    private fun listenOnCurrentSession() {
        messageNamespace?.let { castContext.sessionManager.currentCastSession?.setMessageReceivedCallbacks(it, dispatchingCallback) }
    }

    fun removeMessageReceivedCallback(callback: Cast.MessageReceivedCallback) {
        messageReceivedCallbacks.remove(callback)
    }

    companion object {
        private var instance: BitmovinCastManager? = null

        @JvmStatic
        @JvmOverloads
        fun initialize(context: Context, messageNamespace: String? = null) {
            instance = BitmovinCastManager(context, messageNamespace)
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): BitmovinCastManager =
            instance ?: throw IllegalStateException("BitmovinCastManager.initialize(…) must be called first")
    }
}

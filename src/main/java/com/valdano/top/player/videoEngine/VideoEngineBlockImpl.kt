/*
 * Connects messages from a BlockBridge to a VideoEngine. The constructor subscribes to
 * "videoEngine::callMethod" and registers the "videoEngine::destroy" service. Both handlers post
 * their work to the looper of the given HandlerThread, so engine calls run one at a time on that
 * thread and in the order they arrive. Until create has built an engine, the null-safe calls drop
 * every command. close cancels both registrations.
 */
package com.valdano.top.player.videoEngine

import android.os.Handler
import android.os.HandlerThread
import android.view.ViewGroup
import com.valdano.nexus.BlockBridge
import com.valdano.top.player.cms.ContentEntryFileData
import com.valdano.top.player.common.PlaylistItem
import com.valdano.top.player.config.PlayConfig
import java.io.Closeable

internal class VideoEngineBlockImpl(private val bridge: BlockBridge, private var thread: HandlerThread?) : VideoEngineBlock {
  internal var videoEngine: VideoEngine? = null
  private var closeables: MutableList<Closeable>? = mutableListOf()
  /**
   * The thread must not be null at construction, or this line throws.
   */
  private val bridgeProcessHandler = Handler(thread!!.looper)

  init {
    addMethodListeners()
  }

  override fun create(config: Map<String, Any>) {
    // The config must hold a ViewGroup under "container", or the cast throws.
    val container = config["container"] as ViewGroup
    val context = container.context
    videoEngine = createBitmovinEngine(context, container, config, bridge)
  }

  private fun addMethodListeners() {
    logger.debug("addMethodListeners")

    @Suppress("UNCHECKED_CAST")
    closeables?.add(bridge.listen("videoEngine::callMethod") { message ->
      bridgeProcessHandler.post {
        val jsInvokeMessage = message as Map<*, *>
        logger.debug("callMethod: $jsInvokeMessage")
        // A missing or non-map payload becomes an empty map, so a command that needs fields will
        // throw on its casts instead of being skipped.
        val payload = jsInvokeMessage["payload"] as? Map<String, Any> ?: mapOf<String, Any>()
        // Method names that match no branch are ignored.
        when (jsInvokeMessage["method"]) {
          "play" -> {
            val data = ContentEntryFileData.fromMap(payload["data"] as Map<String, Any>)
            val playlistItem = PlaylistItem.fromMap(payload["playlistItem"] as Map<String, Any>)
            // When no config is sent, the default PlayConfig is used, which matches the interface
            // default.
            val config = if (payload.containsKey("config")) PlayConfig.fromMap(payload["config"] as Map<String, Any>) else PlayConfig()
            videoEngine?.play(data, playlistItem, config)
          }
          "updateConfig" -> {
            val configMap = payload["config"] as Map<String, Any>
            val config = PlayConfig.fromMap(configMap)
            videoEngine?.updateConfig(config, configMap)
          }
          "pause" -> videoEngine?.pause()
          "resume" -> videoEngine?.resume()
          "stop" -> videoEngine?.stop()
          "seek" -> {
            // The time must arrive as a Double; an integer value makes this cast throw.
            val time = payload["time"] as Double
            videoEngine?.seek(time)
          }
          "seekToLive" -> videoEngine?.seekToLive()
          "selectCaptionTrack" -> {
            // A missing trackId skips the call instead of throwing.
            val captionId = payload["trackId"] as String?
            captionId?.let { videoEngine?.selectCaptionTrack(it) }
          }
          "deselectCaptionTrack" -> {
            val captionId = payload["trackId"] as String?
            captionId?.let { videoEngine?.deselectCaptionTrack(it) }
          }
          "adClicked" -> videoEngine?.adClicked()
          "applyDRMToken" -> {
            val id = payload["id"] as String
            val token = payload["token"] as String
            videoEngine?.applyDRMToken(id, token)
          }
        }
      }
    })
    // Like callMethod, destroy is posted to the handler thread, after any queued messages.
    closeables?.add(bridge.registerService("videoEngine::destroy") { request, success, _ ->
      logger.debug("videoEngine::destroy service handler for $request")
      // Because destroy runs on the same handler, the engine is released only after earlier
      // commands have finished, and success is reported after the field is cleared.
      bridgeProcessHandler.post {
        videoEngine?.destroy()
        videoEngine = null
        success(null)
      }
    })
  }

  override fun close() {
    // Each registration is closed once; after closeables is set to null, a second close does
    // nothing.
    closeables?.forEach { it.close() }
    closeables = null
    // Only the reference is dropped: the handler still holds the looper, and the thread is not
    // quit here.
    thread = null
  }
}

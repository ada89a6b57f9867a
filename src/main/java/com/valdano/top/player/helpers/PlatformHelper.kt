/*
 * Registers four bridge services that build, attach and detach a native view hierarchy for video
 * and that load UI resources. Registration happens in the constructor, and destroy closes those
 * registrations. Each handler receives the request data plus success and failure callbacks. The
 * sub and video containers are created on the first attach and reused afterwards. Release and UI
 * loading run on the main thread.
 */
package com.valdano.top.player.helpers

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valdano.nexus.BlockBridge
import com.valdano.nexus.react.NexusViewRef
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.ui.UIManager
import java.io.Closeable
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java9.util.concurrent.CompletionException

class PlatformHelper(private val bridge: BlockBridge, private val uiManager: UIManager) {

    /**
     * Holds the handles returned by the bridge; destroy sets this to null, so a later destroy
     * closes nothing.
     */
    private var closeables: List<Closeable>? = addBridgeListeners()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set to the root view from the most recent attach; releaseFromContainer removes subContainer
     * from this view.
     */
    var hostContainer: ViewGroup? = null
        private set

    var subContainer: ViewGroup? = null
        private set
    /**
     * Created together with subContainer and added to it as a child.
     */
    var videoContainer: ViewGroup? = null
        private set

    private fun addBridgeListeners(): List<Closeable> {
        return listOf(
            bridge.registerService(
                "PlatformHelper::createSubstructure",
                ::createSubstructure
            ),
            bridge.registerService(
                "PlatformHelper::attachToContainer",
                ::attachToContainer
            ),
            bridge.registerService(
                "PlatformHelper::releaseFromContainer",
                ::releaseFromContainer
            ),
            bridge.registerService(
                "PlatformHelper::initializeUI",
                ::initializeUI
            )
        )
    }

    private fun createSubstructure(
        requestData: Any?,
        success: (Any?) -> Unit,
        failure: (Any?) -> Unit
    ) {
        success(null)
    }

    private fun attachToContainer(
        requestData: Any?,
        success: (Any?) -> Unit,
        failure: (Any?) -> Unit
    ) {
        // A request body that is not a map fails at once, and no views are created.
        val data = requestData as? Map<*, *> ?: run {
            failure("missing container on PlatformHelper::attachToContainer")
            return
        }
        val populateHostAndSucceed: (ViewGroup) -> Unit = { root ->
            if (subContainer == null) {
                subContainer = FrameLayout(root.context.applicationContext)
                videoContainer = FrameLayout(root.context.applicationContext)
                subContainer?.addView(videoContainer)
            }
            root.addView(subContainer)
            hostContainer = root
            success(mapOf(
                "root" to hostContainer,
                "sub" to subContainer
            ))
        }
        // For a view reference, the attach runs when the observer receives a non-null root; a
        // plain ViewGroup attaches through its own post; any other value fails.
        when (val container = data["container"]) {
            is NexusViewRef -> container.observe { root -> root?.let { populateHostAndSucceed(root) } }
            is ViewGroup -> container.post { populateHostAndSucceed(container) }
            else -> failure("Invalid host container type on PlatformHelper::attachToContainer")
        }
    }

    private fun releaseFromContainer(
        requestData: Any?,
        success: (Any?) -> Unit,
        failure: (Any?) -> Unit
    ) {
        // If nothing has been attached, removeView is skipped and success is still reported.
        mainHandler.post {
            hostContainer?.removeView(subContainer)
            success(null)
        }
    }

    private fun initializeUI(
        requestData: Any?,
        success: (Any?) -> Unit,
        failure: (Any?) -> Unit
    )  {
        // Validation and loading run on the main thread, so the wait below blocks that thread.
        mainHandler.post {
            val data = requestData as? Map<*, *> ?: run {
                failure("missing information on PlatformHelper::initializeUI")
                return@post
            }
            val payload = ResourcePaths.fromMap(data)
            // Both the js and css paths that ResourcePaths.fromMap reads from the map must be
            // present before loading starts.
            if (payload.js == null || payload.css == null) {
                failure("missing js or css urls for loading resource")
                return@post
            }

            try {
                // Waits up to 4000 ms for UI initialization; a timeout fails with a null message,
                // and a failed completion passes the exception message.
                uiManager.initializeUI(payload).get(4000, TimeUnit.MILLISECONDS)
            } catch (e: CompletionException) {
                failure(e.message)
                return@post
            } catch (e: ExecutionException) {
                failure(e.message)
                return@post
            } catch (e: TimeoutException) {
                failure(null)
                return@post
            }
            success(null)
        }
    }

    @Throws(IOException::class)
    fun destroy() {
        // If a close throws IOException, the remaining handles are not closed and the list is not
        // cleared.
        closeables?.forEach { it.close() }
        closeables = null
    }
}

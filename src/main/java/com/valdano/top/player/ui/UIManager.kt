/*
 * Builds, shows, reconfigures and removes a player UI as player model and ad events arrive.
 * initializeUI subscribes to the current-activity stream, and when an activity arrives it builds
 * the UI on the main thread and binds listeners to model-updated, ad-creative-started and
 * ad-finished events. Those listeners call attachUI and detachUI, which post view work to the main
 * handler and share the ui, container and attached fields. destroy drops the bindings and the
 * activity subscription before detaching the UI.
 */
package com.valdano.top.player.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.valdano.nexus.react.currentActivity
import com.valdano.top.player.PlayerBlockImpl
import com.valdano.top.player.common.model.ModelKeys
import com.valdano.top.player.config.ResourcePaths
import com.valdano.top.player.config.UIConfig
import com.valdano.top.player.events.AdCreativeResult
import com.valdano.top.player.events.AdResult
import com.valdano.top.player.events.ModelUpdatedResult
import com.valdano.top.player.events.PlayerModelUpdatedListener
import com.valdano.top.std.events.SignalBinding
import io.reactivex.disposables.Disposable
import java9.util.concurrent.CompletableFuture

/**
 * Manages the player's user interface components and their lifecycle.
 *
 * Responsible for:
 * - UI component initialization and teardown
 * - UI state management based on player model
 * - View attachment/detachment operations
 * - UI configuration updates
 * - Event subscription management for UI updates
 *
 * The manager observes player state changes and updates the UI accordingly,
 * handling configuration changes and ensuring proper cleanup of resources.
 */
class UIManager(
    private val player: PlayerBlockImpl,
    private val uiConstructor: (player: PlayerBlockImpl, config: UIConfig, resourcePaths: ResourcePaths?, context: Context) -> PlayerUI,
    private val uiContainerProvider: () -> ViewGroup?
) : PlayerModelUpdatedListener {
    private val mainLooper: Looper = Looper.getMainLooper()
    private val mainHandler = Handler(mainLooper)

    private var ui: PlayerUI? = null
    private var container: ViewGroup? = null
    private var bindables: List<SignalBinding>? = null
    /**
     * The stored value is never read; the getter reports true only when a UI exists and no build
     * is running.
     */
    private var initialized = false
        get() = !initializing && ui != null
    private var initializing = false
    private var attached = false
    private var activitySubscription: Disposable? = null

    /**
     * Initializes the player UI with specified configuration.
     *
     * @param resources Optional resource paths for UI assets
     * @return A [CompletableFuture] that completes when initialization is done
     * @throws Exception if already initializing or initialized
     */
    fun initializeUI(resources: ResourcePaths? = null): CompletableFuture<String> {
        // A second call while a build is pending or finished throws instead of building twice.
        if (initializing || initialized) {
            throw Exception("Already initializing")
        }

        initializing = true
        val future = CompletableFuture<String>()
        // A player with no UI config still gets a UI built from the default UIConfig().
        val cfg = getUIConfig() ?: UIConfig()

        // Each activity emission runs this again, rebuilding the UI and rebinding events;
        // completing the future a second time has no effect.
        val createUi = { activity: Activity ->
            ui = uiConstructor(player, cfg, resources, activity)
            initializing = false
                bindEvents()
                future.complete("done")
            }

        // Only one activity subscription drives UI creation, so an earlier pending one is dropped
        // first.
        activitySubscription?.dispose()
        activitySubscription = getCurrentActivity { activity ->
            if (Looper.myLooper() != mainLooper) {
                // The UI is built with the activity as its Context, so construction moves to the
                // main thread when the emission arrives on another thread.
                mainHandler.post { createUi(activity) }
            } else {
                createUi(activity)
            }
        }

        return future
    }

    /**
     * Cleans up all UI resources and unsubscribes from events.
     */
    fun destroy() {
        bindables?.forEach { it.detach() }
        bindables = null
        activitySubscription?.dispose()
        activitySubscription = null
        detachUI()
        ui = null
    }

    private fun initAndAttachUI() {
        // The build finishes later, so the attachUI below may find ui still null; attached then
        // stays false and a later event can retry.
        if (ui == null && !initializing) {
            initializeUI()
        }

        attachUI()
    }

    /**
     * Handles player model update notifications.
     *
     * @param result The model update result containing changed properties
     */
    override fun onModelUpdated(result: ModelUpdatedResult) {
        // Property names are compared against the model keys below.
        val events = result.changed.map { it.property }

        if (events.contains(ModelKeys.CONFIG.key)) {
            onConfigUpdate()
        }

        if (events.contains(ModelKeys.SUB_CONTAINER.key)) {
            attachUI()
        }
    }

    private fun onConfigUpdate() {
        if (defaultUIEnabled()) {
            // With the UI enabled, a first config builds and attaches; later configs only push the
            // new values to the existing UI.
            if (!initializing && !initialized) {
                initializeUI()
                attachUI()
            } else {
                val config = getUIConfig()
                if (null != config) {
                        updateUIConfig(config)
                    }
                }
            } else {
                // Disabling also clears ui, so enabling again rebuilds from scratch.
                detachUI()
            }
        }

    private fun bindEvents() {
        // Old listeners are detached first so a rebuild does not leave duplicate handlers.
        bindables?.forEach { it.detach() }
        bindables = listOf(
            player.events.modelUpdated.listen { result -> result?.let { onModelUpdated(it) } },
            player.events.adCreativeStarted.listen { result: AdCreativeResult? ->
                result?.let {
                    // An ad creative that needs its own UI hides the default UI; otherwise the
                    // default UI is shown again if enabled.
                    if (player.model.currentAdCreative?.requiresUi == true) {
                        logger.debug("currentAdCreative ${player.model.currentAdCreative?.id} requires UI -- detaching")
                        detachUI()
                    } else if (defaultUIEnabled()) {
                        initAndAttachUI()
                    }
                }
            },
            player.events.adFinished.listen { result: AdResult? ->
                result?.let {
                    if (defaultUIEnabled()) {
                        initAndAttachUI()
                    }
                }
            }
        )
    }

    private fun attachUI() {
        // attached turns true only after the posted attach runs with a non-null ui.
        if (attached) return

        val container = getUIContainer()

        if (container != null) {
            mainHandler.post {
                ui?.let {
                    it.attachToContainer(container)
                    attached = true
                }
            }
        }

        this.container = container
    }

    private fun detachUI() {
        // The current UI is captured before the field is cleared, so the posted detach still
        // reaches it.
        ui?.let { mainHandler.post { it.detach() } }
        this.ui = null
        // Clearing initializing lets the next config or ad event start a fresh build.
        this.initializing = false
        this.container = null
        this.attached = false
    }

    private fun updateUIConfig(config: UIConfig) {
        // ui is read when the posted block runs, so a UI detached in between gets no update.
        mainHandler.post {
            logger.info("Sending Update Config $config")
            ui?.updateConfig(config)
        }
    }

    private fun getUIConfig(): UIConfig? = player.config.uiConfig

    private fun getUIContainer(): ViewGroup? = uiContainerProvider()

    /**
     * A missing config counts as disabled.
     */
    private fun defaultUIEnabled(): Boolean = getUIConfig()?.enabled ?: false

    private fun getCurrentActivity(block: (activity: Activity) -> Unit): Disposable {
        // Null emissions are skipped, so block only ever receives a real activity.
        return currentActivity
            .subscribe { maybeActivity ->
                maybeActivity?.let { activity -> block(activity) }
            }
    }
}

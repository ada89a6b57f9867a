package com.valdano.top.player.ui

import android.webkit.WebView
import com.google.gson.Gson
import com.valdano.top.player.events.PlayerEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import java.io.Closeable

/**
 * Forwards player events to a WebView context.
 *
 * This class manages the forwarding of player events to a WebView instance,
 * handling event filtering and proper timing of event delivery.
 *
 * Key features:
 * - Event filtering to remove unnecessary data
 * - Buffered event queue
 * - Latch-based synchronization
 * - JSON serialization of events
 */
class WebViewEventForwarder(private val webView: WebView) : Closeable {
    private val gson = Gson()
    /**
     * Holds the last 25 events so those sent before the page loads are replayed; older ones are
     * dropped.
     */
    private val eventQueue = ReplaySubject.createWithSize<String>(25)
    private var disposable: Disposable = Disposables.disposed()
    private val latch = BehaviorSubject.create<Unit>()

    init {
        // Delivery waits until the latch first emits; after that events flow live on the main
        // thread, as evaluateJavascript requires.
        disposable = eventQueue
            .delaySubscription(latch)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { eventJson ->
                webView.evaluateJavascript("window.handleEvent($eventJson)", null)
            }
    }

    /**
     * Processes and forwards a player event to the WebView.
     *
     * @param data The raw event data to be forwarded
     */
    fun onRawEvent(data: Map<String, Any?>) {
        val filtered = filterEvent(data)
        val eventJson = gson.toJson(filtered)
        eventQueue.onNext(eventJson)
    }

    /**
     * Filters out unnecessary event data.
     *
     * Removes:
     * - Container property changes
     * - View state arguments
     *
     * @param data Original event data
     * @return Filtered event data
     */
    fun filterEvent(data: Map<String, Any?>): Map<String, Any?> {
        val eventData = data.toMutableMap()
        when (eventData["type"]) {
            PlayerEventType.MODEL_UPDATED.value -> {
                val changed = (eventData["changed"] as? ArrayList<*>)?.filter {
                    val property = (it as? LinkedHashMap<*, *>)?.get("property")
                    // Container properties are removed; entries that are not maps or lack a string
                    // property are kept.
                    property !is String || property != "rootContainer" && property != "subContainer"
                }
                // A missing or non-list changed field becomes null here.
                eventData["changed"] = changed
                return eventData
            }
            PlayerEventType.VIEW_STATE_CHANGED.value -> {
                // View-state arguments are blanked, while the rest of the event is sent.
                eventData["args"] = null
                return eventData
            }
        }
        // Other event types are forwarded unchanged.
        return data
    }

    /**
     * Releases resources and stops event forwarding.
     */
    override fun close() {
        // Stops delivery only; events already posted to the main thread may still run.
        disposable.dispose()
    }

    internal fun onWebViewLoaded() {
        // Opens the latch; later calls have no further effect on the subscription.
        latch.onNext(Unit)
    }
}

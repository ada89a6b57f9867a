/*
 * Shows the cast route dialogs and keeps a media router callback registered for the current route
 * selector. showDialog finds the hosting FragmentActivity by unwrapping the context, then shows
 * either the route chooser or the controller for the selected route. setSelector swaps the
 * callback registration whenever the selector changes. The router holds only a WeakRouteCallback,
 * which references this manager weakly, so the registration alone does not keep the manager alive;
 * once the manager is collected, the callback removes itself on the next router event.
 */
package com.bitmovin.player.cast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import java.lang.ref.WeakReference

class CastRouteManager(private val context: Context) {
    private val router: MediaRouter = MediaRouter.getInstance(context)
    private var selector: MediaRouteSelector = MediaRouteSelector.EMPTY
    private var dialogFactory: MediaRouteDialogFactory = MediaRouteDialogFactory.getDefault()
    private val callback = WeakRouteCallback(this)

    /**
     * Walks the ContextWrapper chain through baseContext until it meets an Activity; it returns
     * null if the chain ends without one.
     */
    private val activity: Activity?
        get() {
            var c = context
            while (c is ContextWrapper) {
                if (c is Activity) return c
                c = c.baseContext
            }
            return null
        }

    private val fragmentManager: FragmentManager?
        get() = activity?.let { if (it is FragmentActivity) it.supportFragmentManager else null }

    fun showDialog(): Boolean {
        // A finishing Activity cannot host the dialog fragments, so this fails early instead.
        if (context is Activity && context.isFinishing) {
            throw IllegalStateException(
                "Invalid Context! Ensure to call " +
                    "BitmovinCastManager.getInstance().updateContext(…) before"
            )
        }

        val fm = fragmentManager
            ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")

        // Show the route chooser unless a non-default route matching the selector is selected,
        // in which case the controller dialog is shown.
        val currentRoute = router.selectedRoute
        // The chooser is used while the selected route is the default or Bluetooth route or does
        // not match the selector; otherwise the controller for the connected route is shown.
        if (currentRoute.isDefaultOrBluetooth || !currentRoute.matchesSelector(selector)) {
            // If a dialog with this tag is already attached, no second one is opened and false
            // reports that nothing was shown.
            if (fm.findFragmentByTag("MediaRouteChooserDialogFragment") != null) {
                return false
            }

            val dialogFragment = dialogFactory.onCreateChooserDialogFragment()
            dialogFragment.routeSelector = selector
            dialogFragment.show(fm, "MediaRouteChooserDialogFragment")
        } else {
            if (fm.findFragmentByTag("MediaRouteControllerDialogFragment") != null) {
                return false
            }
            val dialogFragment = dialogFactory.onCreateControllerDialogFragment()
            dialogFragment.show(fm, "MediaRouteControllerDialogFragment")
        }

        return true
    }

    fun setSelector(newSelector: MediaRouteSelector) {
        // Equal selectors return early, so the router never gets the same callback registered
        // twice.
        if (selector == newSelector) {
            return
        }

        // An empty selector never had a callback registered, so there is nothing to remove.
        if (!selector.isEmpty) {
            router.removeCallback(callback)
        }

        // An empty selector leaves the router with no callback until a non-empty one is set.
        if (!newSelector.isEmpty) {
            router.addCallback(newSelector, callback)
        }

        selector = newSelector
    }

    private class WeakRouteCallback(handler: CastRouteManager) : MediaRouter.Callback() {
        private val handlerRef = WeakReference(handler)

        /**
         * Runs on every provider and route event; it only cleans up once the manager has been
         * garbage collected and otherwise does nothing.
         */
        private fun removeIfHandlerGone(router: MediaRouter) {
            val handler = handlerRef.get()
            if (handler == null) {
                router.removeCallback(this)
            }
        }

        override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeIfHandlerGone(router)
        }

        override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeIfHandlerGone(router)
        }

        override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
            removeIfHandlerGone(router)
        }

        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeIfHandlerGone(router)
        }

        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeIfHandlerGone(router)
        }

        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) {
            removeIfHandlerGone(router)
        }
    }
}

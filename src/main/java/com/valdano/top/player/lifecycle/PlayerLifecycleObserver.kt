/*
 * Maps Android lifecycle callbacks onto player modes: resume becomes Playback, pause becomes
 * FocusLost, stop becomes Background and destroy becomes Unload. The player is held only through a
 * weak reference, so the observer does not keep it alive, and each handler does nothing once the
 * player has been collected. Runtime exceptions from setPlayerMode are logged at debug level and
 * not rethrown.
 */
package com.valdano.top.player.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.valdano.top.player.Player
import com.valdano.top.std.logger.Logger

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

public class PlayerLifecycleObserver(player: Player): LifecycleObserver {
    private val player: WeakReference<Player> = WeakReference(player)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        player.get()?.let { player ->
            try {
                player.setPlayerMode(PlayerLifecycleEvent.Playback)
            } catch (e: RuntimeException) {
                logger.debug("Issue with onResume: $e")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        player.get()?.let { player ->
            try {
                player.setPlayerMode(PlayerLifecycleEvent.FocusLost)
            } catch (e: RuntimeException) {
                logger.debug("Issue with onPause: $e")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        player.get()?.let { player ->
            try {
                // Only the stop handler blocks. It waits up to two seconds on the result of
                // setPlayerMode for the background switch, and on timeout it logs and carries on.
                player.setPlayerMode(PlayerLifecycleEvent.Background).get(2L, TimeUnit.SECONDS)
            } catch (e: TimeoutException) {
                logger.debug("Timed out waiting for background response.")
            } catch (e: RuntimeException) {
                logger.debug("Issue with onStop: $e")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        player.get()?.let { player ->
            try {
                player.setPlayerMode(PlayerLifecycleEvent.Unload)
            } catch (e: RuntimeException) {
                logger.debug("Issue with onDestroy: $e")
            }
        }
    }
}

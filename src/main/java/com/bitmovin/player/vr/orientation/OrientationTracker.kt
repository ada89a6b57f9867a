/*
 * Holds the current viewing direction, which changes in three ways: moveViewingDirection adds a
 * vector, update replaces it with the chosen provider's reading, and reset returns it to zero. The
 * enable flags only decide which provider update reads. The gyroscope wins whenever it is enabled
 * and set, and touch input is read only otherwise.
 */
package com.bitmovin.player.vr.orientation

import android.content.Context
import com.bitmovin.player.config.vr.Vector3
import com.bitmovin.player.config.vr.ViewingDirection
import com.bitmovin.player.core.config.SourceProvider
import com.bitmovin.player.core.handlers.EventEmitter

/**
 * Keeps the viewing direction of 360 content; on every frame it takes the direction of the
 * enabled providers, the gyroscope before touch input.
 */
internal class OrientationTracker(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val sourceProvider: SourceProvider,
) : OrientationSensor {
    var gyroscopicOrientationProvider: OrientationProvider? = null
    var touchOrientationProvider: OrientationProvider? = null
    var isGyroscopeEnabled = false
        private set
    var isTouchControlEnabled = false
        private set
    var viewingDirection = ViewingDirection(0.0, 0.0, 0.0)
    var viewingDirectionChangeEventInterval = 0.0
    var viewingDirectionChangeThreshold = 0.0

    fun enableGyroscope() {
        isGyroscopeEnabled = true
    }

    fun disableGyroscope() {
        isGyroscopeEnabled = false
    }

    fun enableTouchControl() {
        isTouchControlEnabled = true
    }

    fun disableTouchControl() {
        isTouchControlEnabled = false
    }

    /**
     * Components are added pairwise, x to pitch, y to roll and z to yaw.
     */
    fun moveViewingDirection(movementVector: Vector3) {
        viewingDirection = ViewingDirection(
            viewingDirection.pitch + movementVector.x,
            viewingDirection.roll + movementVector.y,
            viewingDirection.yaw + movementVector.z,
        )
    }

    override fun reset() {
        viewingDirection = ViewingDirection(0.0, 0.0, 0.0)
    }

    override fun update(timeMs: Double) {
        // An enabled gyroscope without a provider falls through to touch input. Example: with the
        // gyroscope enabled but unset and touch enabled and set, touch is read.
        val provider = when {
            isGyroscopeEnabled && gyroscopicOrientationProvider != null -> gyroscopicOrientationProvider
            isTouchControlEnabled && touchOrientationProvider != null -> touchOrientationProvider
            else -> null
        }
        // A null reading keeps the previous direction, as does having no provider.
        provider?.orientation?.let { viewingDirection = it }
    }
}

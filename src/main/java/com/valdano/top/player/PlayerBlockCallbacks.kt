/*
 * Factories that pair a PlayerBlockImpl with the listener and service objects its bridge receives.
 * Each call returns a new object typed only as a function, so the bridge sees nothing but the
 * function shape.
 */
package com.valdano.top.player

/**
 * The bridge listeners and services a [PlayerBlockImpl] registers on its bridge.
 */
internal fun eventReceivedListener(impl: PlayerBlockImpl): (Any?) -> Unit = EventReceivedCallback(impl)

internal fun registerFullscreenHandlerListener(impl: PlayerBlockImpl): (Any?) -> Unit = FullscreenSetupCallback(impl)

/**
 * Services take an argument and two callbacks, whereas listeners take only the argument.
 */
internal fun enterFullscreenService(impl: PlayerBlockImpl): (Any?, (Any?) -> Unit, (Any?) -> Unit) -> Unit =
  FullscreenRequestMethod(impl)

internal fun exitFullscreenService(impl: PlayerBlockImpl): (Any?, (Any?) -> Unit, (Any?) -> Unit) -> Unit =
  FullscreenExitMethod(impl)

internal fun logEventsListener(impl: PlayerBlockImpl): (Any?) -> Unit = LogListenerCallback(impl)

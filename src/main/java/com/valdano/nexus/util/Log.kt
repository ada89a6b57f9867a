/*
 * Logging helpers callable on any value, null included. Each takes a lambda that produces the
 * message and passes it, with the receiver, to LogLevel.log; the level-named variants only fix the
 * level.
 */
package com.valdano.nexus.util

/**
 * Messages below this level are not logged.
 */
var minimumLogLevel: LogLevel = LogLevel.Info

/**
 * Logs the value [body] returns under the simple class name of the receiver.
 */
fun Any?.log(level: LogLevel = LogLevel.Debug, body: () -> Any?) = level.log(this, body)

/**
 * Same as log with the level fixed, so no default level can be picked by mistake.
 */
fun Any?.logVerbose(body: () -> Any?) = LogLevel.Verbose.log(this, body)

fun Any?.logDebug(body: () -> Any?) = LogLevel.Debug.log(this, body)

fun Any?.logInfo(body: () -> Any?) = LogLevel.Info.log(this, body)

fun Any?.logWarn(body: () -> Any?) = LogLevel.Warn.log(this, body)

fun Any?.logError(body: () -> Any?) = LogLevel.Error.log(this, body)

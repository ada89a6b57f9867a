/*
 * Top-level Kotlin form of PlayerUtils.msToSeconds that returns its result unchanged.
 */
package com.bitmovin.player.util.time

import com.bitmovin.player.util.equality.PlayerUtils

fun millisToSeconds(millis: Long): Double = PlayerUtils.msToSeconds(millis)

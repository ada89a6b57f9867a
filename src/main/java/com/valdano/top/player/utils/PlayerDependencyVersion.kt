/*
 * A named dependency paired with its version string.
 */
package com.valdano.top.player.utils

internal data class PlayerDependencyVersion(val name: String, val version: String)

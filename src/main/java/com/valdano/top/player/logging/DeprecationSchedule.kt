/*
 * Holds the deprecation and removal points quoted in property deprecation notices.
 */
package com.valdano.top.player.logging

data class DeprecationSchedule(val deprecatedAt: String, val removalAt: String)

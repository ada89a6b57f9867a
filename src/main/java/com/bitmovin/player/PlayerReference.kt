/*
 * Returns the player given at construction on every invocation.
 */
package com.bitmovin.player

/**
 * Gives the cast services the player they belong to.
 */
internal class PlayerReference(private val player: BitmovinPlayer) : () -> BitmovinPlayer {
    override fun invoke(): BitmovinPlayer = player
}

/*
 * Holds the player's Koin qualifiers; the cast qualifier's value is the string
 * "ScopeQualifier.Cast".
 */
package com.bitmovin.player.di

import org.koin.core.qualifier.Qualifier

/**
 * Qualifiers of the player's dependency definitions.
 */
object Qualifiers {
    /**
     * Marks the definitions that drive a cast receiver rather than the local player.
     */
    enum class ScopeQualifier : Qualifier {
        Cast;

        override val value: String
            get() = "ScopeQualifier.$name"
    }
}

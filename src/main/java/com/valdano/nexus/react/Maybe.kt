/*
 * Either holds a value of type T or is the single Empty case.
 */
package com.valdano.nexus.react

sealed class Maybe<out T> {
	data class Present<out T>(val value : T) : Maybe<T>()
	object Empty : Maybe<Nothing>()
}

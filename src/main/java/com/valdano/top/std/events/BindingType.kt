/*
 * Listen keeps a handler for every dispatch; Once drops it after one.
 */
package com.valdano.top.std.events

/**
 * How long a handler stays attached to a signal.
 */
enum class BindingType {
    Listen,
    Once
}

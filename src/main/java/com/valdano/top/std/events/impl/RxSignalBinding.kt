/*
 * Wraps an Rx subscription so that detaching disposes it; the boolean reports whether disposal
 * took effect.
 */
package com.valdano.top.std.events.impl

import com.valdano.top.std.events.SignalBinding
import io.reactivex.disposables.Disposable

internal data class RxSignalBinding(private val disposable: Disposable) : SignalBinding {
    override fun detach(): Boolean {
        disposable.dispose()
        return disposable.isDisposed
    }
}

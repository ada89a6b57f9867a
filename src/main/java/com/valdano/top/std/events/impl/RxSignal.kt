/*
 * Implements a Signal as a publish-subject event channel. listen and once subscribe callbacks, and
 * dispatch pushes a value to every current subscriber. Each subscription is tracked as a binding
 * in a set. A binding leaves the set when it is detached, when a once listener completes after its
 * first value, or on error, so count and has follow live subscriptions.
 */
package com.valdano.top.std.events.impl

import android.util.Log
import com.valdano.top.std.events.Signal
import com.valdano.top.std.events.SignalBinding
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Signal based on RxJava's PublishSubject.
 * */
class RxSignal<T> : Signal<T> {

    private val signalPublishSubject: PublishSubject<T> = PublishSubject.create<T>()
    /**
     * Live bindings. Entries are added in onSubscribe and removed by the dispose, error and
     * completion paths in observeSignal.
     */
    private val bindings: MutableSet<SignalBinding> = mutableSetOf()

    override fun listen(cb: (T) -> Unit): SignalBinding = observeSignal(cb)

    override fun once(cb: (T) -> Unit): SignalBinding = observeSignal(cb, true)

    override fun <R> dispatch(data: R) {
        try {
            // Delivers on the calling thread to the subscribers present now; a PublishSubject does
            // not replay, so listeners added later miss this value.
            signalPublishSubject.onNext((data as T)!!)
        } catch (cce: ClassCastException) {
            Log.w("RxSignal", cce)
        }
    }

    override fun has(binding: SignalBinding): Boolean = bindings.contains(binding)

    override fun count(): Int = bindings.size

    override fun unlisten(binding: SignalBinding) {
        binding.detach()
    }

    override fun unlistenAll() {
        // Detaching fires doOnDispose, which removes the binding from bindings, so the loop runs
        // over a copy rather than changing the set while iterating it.
        bindings
            .toMutableSet()
            .forEach { it.detach() }
    }

    private fun observeSignal(cb: (T) -> Unit, isOnce: Boolean = false): SignalBinding {
        // onSubscribe runs inside the subscribe call below, so this is set by the time of the
        // return.
        var bindingRef: RxSignalBinding? = null

        signalPublishSubject
            .subscribeOn(Schedulers.trampoline())
            .let { if (isOnce) it.take(1) else it }
            .doOnDispose {
                // Runs when the binding is detached, for example through unlisten or unlistenAll.
                bindings.remove(requireNotNull(bindingRef))
            }
            .subscribe(object : Observer<T> {
                override fun onSubscribe(d: Disposable) {
                    bindingRef = RxSignalBinding(d).also { bindings.add(it) }
                }

                override fun onNext(t: T & Any) {
                    cb.invoke(t)
                }

                override fun onError(e: Throwable) {
                    bindings.remove(requireNotNull(bindingRef))
                }

                override fun onComplete() {
                    bindings.remove(requireNotNull(bindingRef))
                }
            })

        return requireNotNull(bindingRef)
    }
}

/*
 * Wraps a Retrofit Call so that results arrive through a NetworkListener. enqueue runs the call
 * asynchronously and passes either the wrapped response or the failure to deliver, which moves it
 * to the executor when one is given.
 */
package com.lanmefen.utils.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executor

/**
 * One call of an API interface built by [NetworkManager]; enqueue sends it and reports to the
 * listener, through the Retrofit's callback executor (the main thread on Android), as Retrofit's own
 * calls do.
 */
class NetworkRequest<T>(private val call: Call<T>, private val callbackExecutor: Executor? = null) {

    fun enqueue(listener: NetworkListener<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Every status, 2xx or not, arrives here. NetworkResponse reads the error body as
                // it is built, so that reading happens inside the delivered block.
                deliver { listener.onResponse(call.request(), NetworkResponse(response)) }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                deliver { listener.onFailure(call.request(), t) }
            }
        })
    }

    /**
     * Without an executor, the listener runs directly on the thread that completed the call.
     */
    private fun deliver(block: () -> Unit) {
        if (callbackExecutor != null) callbackExecutor.execute(block) else block()
    }

    /**
     * An enqueued call that is cancelled still ends in the listener's onFailure.
     */
    fun cancel() {
        call.cancel()
    }
}

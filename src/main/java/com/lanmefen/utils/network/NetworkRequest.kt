package com.lanmefen.utils.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One call of an API interface built by [NetworkManager]; enqueue sends it and reports to the
 * listener.
 */
class NetworkRequest<T>(private val call: Call<T>) {

    fun enqueue(listener: NetworkListener<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                listener.onResponse(call.request(), NetworkResponse(response))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                listener.onFailure(call.request(), t)
            }
        })
    }

    fun cancel() {
        call.cancel()
    }
}

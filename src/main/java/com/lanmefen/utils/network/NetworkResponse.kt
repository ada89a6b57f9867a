/*
 * Snapshot of a Retrofit response that exposes the status code, the parsed body, the success flag
 * and the error body as text.
 */
package com.lanmefen.utils.network

import retrofit2.Response

/**
 * The server's answer to a [NetworkRequest]: status code, parsed body and, for an error status,
 * the error body's text.
 */
class NetworkResponse<T>(private val response: Response<T>) {
    /**
     * Read once at construction, because a response body stream can be consumed only once; it is
     * null for successful responses, which carry no error body.
     */
    private val errorBody: String? = response.errorBody()?.string()

    fun code(): Int = response.code()

    fun body(): T? = response.body()

    fun errorBody(): String? = errorBody

    fun isSuccessful(): Boolean = response.isSuccessful

    override fun toString(): String = "NetworkResponse{code=${code()}, body=${body()}}"
}

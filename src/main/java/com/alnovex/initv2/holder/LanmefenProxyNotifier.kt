/*
 * Callback of a proxy request; an error comes with no detail at all.
 */
package com.alnovex.initv2.holder

/**
 * Success carries the body as a String, or an InputStream for PDF content.
 */
interface LanmefenProxyNotifier {
    fun onProxyResultSuccess(proxyResult: Any)
    fun onProxyResultError()
}

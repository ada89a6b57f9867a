/*
 * Builds a MediaDrmCallback that sends DRM server requests as plain HttpURLConnection POSTs.
 * Provisioning goes to the request's default URL with the request data appended as a signedRequest
 * parameter and an empty body. Each request blocks the calling thread until the whole response is
 * read.
 */
package com.bitmovin.player.util.equality

import com.bitmovin.android.exoplayer2.drm.ExoMediaDrm
import com.bitmovin.android.exoplayer2.drm.MediaDrmCallback
import com.bitmovin.player.config.drm.WidevineConfiguration
import com.bitmovin.player.config.network.NetworkConfiguration
import com.bitmovin.player.media.network.MetricDataSource
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * License requests of Widevine sources: the key request, prepared by the configuration's message
 * callback, is posted to the license URL with the configured headers; the response goes through
 * the license callback.
 */
internal object WidevineCallbacks {
    fun createCallback(
        configuration: WidevineConfiguration,
        userAgent: String,
        metricCallback: MetricDataSource.HttpMetricCallback,
        networkConfiguration: NetworkConfiguration?,
    ): MediaDrmCallback = object : MediaDrmCallback {
        override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
            post(request.defaultUrl + "&signedRequest=" + String(request.data), ByteArray(0), emptyMap())

        override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
            val url = configuration.licenseUrl ?: request.licenseServerUrl
            // Without a message callback, the raw request data is posted.
            val message = configuration.prepareMessageCallback?.prepareMessage(request.data) ?: request.data
            val license = post(url, message, configuration.httpHeaders.orEmpty())
            // Likewise, without a license callback the response bytes are returned as received.
            return configuration.prepareLicenseCallback?.prepareLicense(license) ?: license
        }

        private fun post(url: String, body: ByteArray, headers: Map<String, String>): ByteArray {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("User-Agent", userAgent)
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                // Configured headers are set after the defaults, so a header with the same name
                // replaces User-Agent or Content-Type.
                headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                connection.outputStream.use { it.write(body) }
                // An error status makes inputStream throw, so the failure reaches the DRM layer as
                // an exception, and disconnect runs either way.
                return connection.inputStream.use { it.readBytes() }
            } finally {
                connection.disconnect()
            }
        }
    }
}

/*
 * UtcTimingInjector returns its data source's URI, or the argument when that is null.
 */
package com.bitmovin.player.media.network

import android.net.Uri

/**
 * An HTTP data source that knows the URI a request ended at after redirects.
 */
internal interface RedirectAwareHttpDataSource {
    fun getResolvedUri(uri: Uri): Uri
}

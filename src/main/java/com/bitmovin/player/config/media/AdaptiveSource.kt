/*
 * Shares URL handling among adaptive manifest sources; the parcel constructor rebuilds the URL
 * from a single string.
 */
package com.bitmovin.player.config.media

import android.os.Parcel
import com.bitmovin.player.config.URLResource

/**
 * An adaptive streaming manifest, found at its URL.
 */
abstract class AdaptiveSource : URLResource {
    constructor(url: String) : super(url)
    /**
     * Reads exactly one string as the URL, so subclasses that write more must read their own
     * fields after this.
     */
    protected constructor(parcel: Parcel) : super(parcel.readString())
}

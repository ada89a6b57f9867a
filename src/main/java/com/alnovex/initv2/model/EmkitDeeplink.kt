/*
 * Holds a single deep-link URL, which stays null until it is set.
 */
package com.alnovex.initv2.model

/**
 * Posted on the event bus to open a deeplink; the URL carries the "deeplink::::" prefix.
 */
class EmkitDeeplink {
    var deeplinkUrl: String? = null
}

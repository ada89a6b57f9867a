/*
 * Pairs a deep-link URL with an error code; VzDeeplinkNotifier reports failures with it.
 */
package com.alnovex.initv2.model

class EmkitError {
    var deeplinkUrl: String? = null
    var emkitErrorCode: EmkitErrorCode? = null
}

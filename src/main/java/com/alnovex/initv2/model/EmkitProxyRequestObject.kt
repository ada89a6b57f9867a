/*
 * Mutable description of one proxied request: its kind, target URL, payload, content type, extra
 * headers and user-token flag.
 */
package com.alnovex.initv2.model

import java.util.HashMap

class EmkitProxyRequestObject {

    var requestType: EmkitProxyEnum? = null
    var targetUrl: String? = null
    var payload: Any? = null
    var contentType: String? = null
    var customHeaders: HashMap<String, String>? = null
    var isAttachUserToken: Boolean = false
}

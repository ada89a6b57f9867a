/*
 * Lists the four request kinds held in EmkitProxyRequestObject.requestType.
 */
package com.alnovex.initv2.model

enum class EmkitProxyEnum {
    GET,
    PUT,
    POST,
    UPDATE
}

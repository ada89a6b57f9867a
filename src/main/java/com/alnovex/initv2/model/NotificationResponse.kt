/*
 * Holds a status and a response code, both nullable strings.
 */
package com.alnovex.initv2.model

class NotificationResponse {

    var status: String? = null

    var responseCode: String? = null

}

/*
 * Plain holder for a response code and a status, both nullable until set.
 */
package com.lanmefen.utils.analytics.model

class NotificationResponse {
    var responseCode: String? = null
    var status: String? = null
}

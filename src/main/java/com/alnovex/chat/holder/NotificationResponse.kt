/*
 * Has the same two nullable string fields as EmkitChatNotificationResponse: response code and
 * status.
 */
package com.alnovex.chat.holder

class NotificationResponse {
    var responseCode: String? = null

    var status: String? = null

}

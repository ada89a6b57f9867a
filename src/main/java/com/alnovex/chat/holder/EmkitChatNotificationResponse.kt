/*
 * Carries a response code and a status, both nullable strings that default to null.
 */
package com.alnovex.chat.holder

class EmkitChatNotificationResponse {
    var responseCode: String? = null

    var status: String? = null

}

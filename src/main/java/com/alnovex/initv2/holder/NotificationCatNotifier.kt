/*
 * Callback for a notification-category request: the JSON object reply, or a failure message.
 */
package com.alnovex.initv2.holder

import org.json.JSONObject

interface NotificationCatNotifier {
    fun onSuccess(response: JSONObject)
    fun onFailure(message: String?)
}

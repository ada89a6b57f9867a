/*
 * Wraps a single payload, which stays null until assigned.
 */
package com.alnovex.chat.holder

class EmkitChatResponse {
    var payload: EmkitChatPayload? = null

}

/*
 * Mutable holder for one message's type, content and response id, all nullable and null by
 * default.
 */
package com.alnovex.chat.holder

class EmkitChatMessages {

    var msg_type: String? = null

    var msg_content: String? = null

    var response_id: String? = null

}

/*
 * Groups one chat payload: type and mode strings, a message list, event keys, results grouped by
 * string key, metadata and status, all nullable.
 */
package com.alnovex.chat.holder

import java.util.ArrayList
import java.util.HashMap

class EmkitChatPayload {
    var type: String? = null

    var live_person_mode: String? = null

    var messages: ArrayList<EmkitChatMessages>? = null

    var eventPayloadKey: ArrayList<String>? = null

    /**
     * Each string key maps to its own list of results.
     */
    var eventHashMap: HashMap<String, ArrayList<EmkitChatResults>>? = null

    var response_meta_data: EmkitChatResponseMetaData? = null

    var status: EmkitChatStatus? = null

}

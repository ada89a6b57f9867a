/*
 * Holds a list of chat search result items, null until assigned.
 */
package com.alnovex.chat.holder

import java.util.ArrayList

class EmkitChatSearchResults {
    var results: ArrayList<EmkitChatResults>? = null
}

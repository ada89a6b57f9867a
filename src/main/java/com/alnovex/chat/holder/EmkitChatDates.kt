/*
 * Holds a start date string and an end date string, both null until set.
 */
package com.alnovex.chat.holder

class EmkitChatDates {
    var start: String? = null
    var end: String? = null
}

/*
 * Holds an optional chatbot configuration in a mutable field that starts as null.
 */
package com.alnovex.chat.holder

class EmkitChatBotMain {
    var chatbotConfig: EmkitChatbotConfig? = null

}

/*
 * Holds the input text, the heading, body and footer template strings, and the search results, all
 * nullable.
 */
package com.alnovex.chat.holder

class EmkitChatResponseMetaData {

    var input_text: String? = null

    var response_heading_template: String? = null

    var response_template: String? = null

    var response_footer_template: String? = null

    var search_results: EmkitChatSearchResults? = null

}

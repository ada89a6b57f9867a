/*
 * Holds request token, company id and token, external bot id, and user and conversation ids as
 * nullable strings, plus an Int history interval that defaults to 0.
 */
package com.alnovex.chat.holder

class EmkitChatbotConfig {

    var request_token: String? = null

    var satisfi_company_id: String? = null

    var satisfi_company_token: String? = null

    var satisfi_ext_bot_id: String? = null

    var my_user_id: String? = null

    var my_conv_id: String? = null

    var history_interval: Int = 0

}

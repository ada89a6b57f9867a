/*
 * Callback that receives the parsed chat reply on success, or only a failure signal.
 */
package com.alnovex.chat.notifier

import com.alnovex.chat.holder.EmkitChatResponse

interface EmkitChatResponseNotifier {
    fun onResponseSuccess(res: EmkitChatResponse)

    fun onResponseFailure()
}

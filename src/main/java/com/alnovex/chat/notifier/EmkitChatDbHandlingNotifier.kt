/*
 * Callback contract with a success hook and a failure hook, neither carrying data.
 */
package com.alnovex.chat.notifier

interface EmkitChatDbHandlingNotifier {
    fun onSuccess()

    fun onFailure()
}

/*
 * Callback whose success hook receives a Fragment and whose failure hook takes no arguments.
 */
package com.alnovex.chat.notifier

import androidx.fragment.app.Fragment

interface EmkitChatNotifier {
    fun onSuccess(calingFragment: Fragment)

    fun onFailure()
}

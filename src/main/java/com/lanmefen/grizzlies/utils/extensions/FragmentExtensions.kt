/*
 * Fragment helpers that open a link outside the app and ask the betting-odds opt-in question.
 */
package com.lanmefen.grizzlies.utils.extensions

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.lanmefen.grizzlies.R

/** Opens the address in the device's browser. */
fun Fragment.openExternalBrowser(uri: Uri) {
    // A fragment without an activity opens nothing.
    activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

/** Asks the user to opt in to sports betting odds; the answer goes to onResult. */
fun Fragment.showTriggyAlertDialog(onResult: (Boolean) -> Unit) {
    // Without a context no dialog appears and onResult is never called; the same holds when the
    // dialog is dismissed without a button.
    val context = context ?: return
    AlertDialog.Builder(context)
        .setMessage(R.string.triggy_optin_message)
        .setPositiveButton(R.string.yes_rating) { _, _ -> onResult(true) }
        .setNegativeButton(R.string.no_thanks) { _, _ -> onResult(false) }
        .show()
}

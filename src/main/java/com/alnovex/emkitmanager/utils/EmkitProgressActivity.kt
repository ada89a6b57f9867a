/*
 * Shows a progress layout and, in onCreate, stores this activity as the progressContext of the
 * EmkitMaster singleton. displayAlert puts a non-cancelable alert over that screen, and its Ok
 * button is the only way out: it hides the spinner, calls displayGettingScreen(false) on
 * EmkitMaster and finishes the activity.
 */
package com.alnovex.emkitmanager.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.R

class EmkitProgressActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.emkit_progress_layout)

        EmkitMaster.getInstance(this).progressContext = this
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun displayAlert(dialogMessage: String) {
        // The ProgressBar is looked up before the dialog is built so the click listener can
        // capture it and hide it later.
        val progress = findViewById<ProgressBar>(R.id.progress)

        val builder = AlertDialog.Builder(this)
        builder.setMessage(dialogMessage)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setPositiveButton("Ok", object : DialogInterface.OnClickListener {

            override fun onClick(di: DialogInterface, i: Int) {
                progress.setVisibility(View.GONE)
                EmkitMaster.getInstance(this@EmkitProgressActivity).displayGettingScreen(false)
                this@EmkitProgressActivity.finish()
            }
        })

        val dialog = builder.create()
        // Because the dialog cannot be cancelled, back presses and outside taps do not dismiss it,
        // so the cleanup in onClick always runs before the activity closes.
        dialog.setCancelable(false)
        dialog.show()
    }

}

/*
 * Shows the progress layout, then passes this activity to showProgress on the InitV2Utility
 * singleton. That call comes after setContentView, so the layout is already set when it runs.
 */
package com.alnovex.initv2

import android.app.Activity
import android.os.Bundle

import com.alnovex.initv2.utility.InitV2Utility

class EmProgressActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.emkit_progress_main)

        InitV2Utility.getInstance(this).showProgress(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}

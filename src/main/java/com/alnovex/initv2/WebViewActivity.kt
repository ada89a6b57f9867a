/*
 * Shows a web page in an EmWebViewFragment under a header whose back image closes the activity.
 * onCreate sets the layout first so that handleHeader and the fragment container can find their
 * views, then reads the "webURL" extra.
 */
package com.alnovex.initv2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity

class WebViewActivity : FragmentActivity() {

    /**
     * Called when the activity is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.emkit_webview_activity_layout)
        val bundle = intent.extras

        handleHeader()

        // The extras bundle must be present or this line throws. A missing webURL leaves the
        // container empty.
        val webURL = bundle!!.getString("webURL")
        if (webURL != null) {
            val fragment = EmWebViewFragment.getInstance(this, webURL)
            // The fragment is tagged with its class's simple name, so it can later be found by
            // that tag.
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container, fragment,
                fragment.javaClass.simpleName
            ).commit()
        }

    }

    private fun handleHeader() {
        val webViewLayout = findViewById<View>(R.id.webview_header_layout) as RelativeLayout
        if (webViewLayout != null) {
            val backImage = findViewById<View>(R.id.back_image) as ImageView
            // A tap on the back image finishes the activity.
            backImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        }
    }

}

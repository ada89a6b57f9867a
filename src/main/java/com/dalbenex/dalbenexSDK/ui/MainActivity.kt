/*
 * Hosts the SDK's web experience: it themes the status bar, toolbar and bottom bar from
 * ThemeColorManager colors, then loads the site host from SdkState's WebView data into a
 * JavaScript-enabled WebView. A deep-link intent's path is appended to the host, and each start
 * URL carries the _s=mobapp query. The back button walks WebView history before closing the
 * activity. Bottom-navigation items reload the home, account or cart page on the same host.
 */
package com.dalbenex.dalbenexSDK.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.managers.ThemeColorManager
import com.dalbenex.dalbenexSDK.models.viewmodel.MainViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {
    private var themeColorManager: ThemeColorManager? = null
    private val TAG = MainActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        themeColorManager = ThemeColorManager(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar

        val sdkBgColor = themeColorManager!!.getPrimaryColor()
        val iconColor = themeColorManager!!.getSecondaryColor()
        val primaryColorDarkVal = themeColorManager!!.isPrimaryColorDark()

        // A dark primary lets the window paint the status bar itself in the primary color;
        // otherwise the status bar is made translucent.
        if (primaryColorDarkVal) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = themeColorManager!!.getPrimaryColor()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        actionBar?.setBackgroundDrawable(ColorDrawable(sdkBgColor))

        // handle toolbar title
        val titleText = findViewById<TextView>(R.id.title_text)
        titleText.text = ""
        titleText?.setTextColor(iconColor)

        val navBarLogo: Drawable = getNavBarLogo()

        // handle site parameter logo image
        val logoImageView = findViewById<ImageView>(R.id.logo_button)

        logoImageView?.setImageDrawable(navBarLogo)
        logoImageView?.visibility = View.VISIBLE

        // The view model is created directly and reads SdkState's data on the first access of
        // data.
        val mainViewModel = MainViewModel()
        val host = mainViewModel.data?.host

        val webView = findViewById<View>(R.id.webview) as WebView
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()

        webView.settings.javaScriptEnabled = true

        val intentObj: Intent = intent
        val url = if(intentObj.scheme != null && intentObj.data != null) {
            "https://" + host + intentObj.data!!.path + "?_s=mobapp"
        } else  {
            "https://" + host + "?_s=mobapp"
        }

        webView.loadUrl(url)

        val backBtn = findViewById<ImageButton>(R.id.webBackBtn)
        val getImageBack = backBtn.drawable
        backBtn.setImageDrawable(getIcon(getImageBack, iconColor))
        // Looks the WebView up again on each click; history is consumed first, and only an empty
        // history closes the activity.
        backBtn?.setOnClickListener {
            val wV = (findViewById<View>(R.id.webview) as WebView)
            if (wV.canGoBack()) {
                wV.goBack()
            } else {
                finish()
            }
        }

        val bottomNav: BottomNavigationView =
            findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView
        bottomNav.itemBackground = ColorDrawable(sdkBgColor)
        bottomNav.itemIconTintList = ColorStateList.valueOf(iconColor)
        // Each branch builds a new MainViewModel, so the host is read from SdkState again when an
        // item is selected; these URLs are loaded without the _s=mobapp query.
        bottomNav.setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.bottomNavHomeBtn -> {
                    val mainVM = MainViewModel()
                    val urlHost = "https://" + mainVM.data?.host
                    webView.loadUrl(urlHost)
                }
                R.id.webAcctBtn -> {
                    val mainVM = MainViewModel()
                    val acctUrl = "https://" + mainVM.data?.host + "/login?nextPathname=/account"
                    webView.loadUrl(acctUrl)
                }
                R.id.webCartBtn -> {
                    val mainVM = MainViewModel()
                    val acctUrl = "https://" + mainVM.data?.host + "/cart"
                    webView.loadUrl(acctUrl)
                }
            }
            // Returning true marks the tapped item as selected, for any item ID, including ones no
            // branch matches.
            true
        })
    }

    /**
     * mutate() gives this drawable its own state, so the tint does not spread to other users of
     * the same resource; SRC_IN keeps the icon's shape and replaces its color.
     */
    private fun getIcon(drawable: Drawable, color: Int): Drawable {
        var drawable = drawable
        drawable = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(
            drawable,
            color
        )
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN)
        return drawable
    }

    private fun getNavBarLogo(): Drawable {
        val siteId = SdkState.getwebViewData()!!.siteId
        // Three listed site IDs get a fixed logo regardless of theme; any other ID falls through
        // to the theme-based choice.
        when (siteId) {
            "514485" -> return getDrawable(R.drawable.memphis_grizzlies_light)!!
            "514598" -> return getDrawable(R.drawable.owl_light)!!
            "514611" -> return getDrawable(R.drawable.tampa_bay_dark)!!
        }

        // A dark primary background gets the light logo and a light one gets the dark logo, which
        // keeps contrast.
        return if (themeColorManager!!.isPrimaryColorDark()) {
            getDrawable(R.drawable.dalbenex_experience_light)!!
        } else {
            getDrawable(R.drawable.dalbenex_experience_dark)!!
        }
    }
}

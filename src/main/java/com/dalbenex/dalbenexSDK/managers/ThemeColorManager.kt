/*
 * Works out the theme's primary and secondary colors once, at construction, from the hex strings
 * in SdkState's WebViewData, and falls back to the resource defaults when needed. The getters and
 * isPrimaryColorDark only read the values fixed then, so WebViewData must be set before this class
 * is built.
 */
package com.dalbenex.dalbenexSDK.managers

import android.content.Context
import android.graphics.Color
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.db.SdkState

internal class ThemeColorManager(context: Context) {
    private val TAG = ThemeColorManager::class.java.simpleName
    private var context: Context
    private var primaryColor: Int? = null
    private var secondaryColor: Int? = null

    init {
        this.context = context

        setColors()
    }

    /**
     * Both colors fall back together: if either string is blank or either fails to parse, both
     * take the defaults.
     */
    private fun setColors() {
        val primary = SdkState.getwebViewData()!!.primaryColor
        val secondary = SdkState.getwebViewData()!!.secondaryColor

        if (primary.isNullOrBlank() || secondary.isNullOrBlank()) {
            Log.d(TAG, "Primary/Secondary colors not provided. Setting to default colors")
            primaryColor = getDefaultPrimaryColor()
            secondaryColor = getDefaultSecondaryColor()
        } else {
            try {
                // A missing leading '#' is added, so "1A2B3C" and "#1A2B3C" parse to the same
                // color. A string that is not valid hex throws, and the catch below handles it.
                this.primaryColor = if (primary[0] == '#') Color.parseColor(primary) else Color.parseColor("#" + primary)

                this.secondaryColor = if (secondary[0] == '#') Color.parseColor(secondary) else Color.parseColor("#" + secondary)
            } catch (e: Exception) {
                Log.d(TAG, "Failed to convert hex value setting to default colors")
                this.primaryColor = getDefaultPrimaryColor()
                this.secondaryColor = getDefaultSecondaryColor()
            }
        }
    }

    private fun getDefaultPrimaryColor(): Int {
        return ContextCompat.getColor(this.context, R.color.dalbenex_primary)
    }

    private fun getDefaultSecondaryColor(): Int {
        return ContextCompat.getColor(this.context, R.color.dalbenex_secondary)
    }

    fun getPrimaryColor(): Int {
        return primaryColor!!
    }

    fun getSecondaryColor(): Int {
        return secondaryColor!!
    }

    fun isPrimaryColorDark(): Boolean {
        // Luminance runs from 0 for black to 1 for white, and anything below 0.5 counts as dark.
        // For example, pure black at 0.0 is dark and pure white at 1.0 is not.
        return ColorUtils.calculateLuminance(primaryColor!!) < 0.5
    }
}

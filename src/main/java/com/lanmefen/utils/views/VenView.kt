package com.lanmefen.utils.views

import android.view.ViewGroup

/**
 * Interface for any View that is controlled by Lanmefen
 */
interface VenView {
    /**
     * Inflates the view into the given ViewGroup
     */
    fun inflateTo(viewGroup: ViewGroup)

    /**
     * Returns the title of the view
     */
    fun getTitle() : String

    /**
     * Returns whether the back press was handled by the view
     */
    fun onBackPressed() : Boolean
}

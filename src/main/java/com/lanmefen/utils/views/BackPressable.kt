package com.lanmefen.utils.views

/**
 * Interface that allows Venview to capture back pressed events
 */
interface BackPressable {
    /**
     * returns whether the back event was handled by the Venview
     */
    fun onBackPress() : Boolean
}

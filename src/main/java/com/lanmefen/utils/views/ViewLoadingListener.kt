/*
 * Callback pair that a view calls at the start and at the end of loading its content.
 */
package com.lanmefen.utils.views

/**
 * Told when a view starts and finishes loading its content.
 */
interface ViewLoadingListener {
    fun onLoading()
    fun onLoaded()
}

/*
 * Response of the init call: the user ID plus the application settings.
 */
package com.alnovex.initv2.new_model

data class EmKitInit(
        val vzUserId: String,
        val application: ApplicationData
)

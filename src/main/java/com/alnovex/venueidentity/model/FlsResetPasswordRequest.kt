/*
 * Request body holding the nullable user name for an Fls password reset.
 */
package com.alnovex.venueidentity.model

data class FlsResetPasswordRequest(val userName: String?)

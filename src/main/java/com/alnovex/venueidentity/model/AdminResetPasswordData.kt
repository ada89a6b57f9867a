/*
 * Immutable holder of a grant type, username and scope, all nullable.
 */
package com.alnovex.venueidentity.model

data class AdminResetPasswordData(
    val grant_type: String?,
    val username: String?,
    val scope: String?
)

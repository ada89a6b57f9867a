/*
 * Error pair of a code and a message, both nullable Strings.
 */
package com.alnovex.venueidentity.model

class IdentityError {
    var code: String? = null
    var message: String? = null
}

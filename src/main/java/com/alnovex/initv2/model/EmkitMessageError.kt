/*
 * Serializable holder for an integer error code and an optional message.
 */
package com.alnovex.initv2.model

import java.io.Serializable

class EmkitMessageError : Serializable {

    var emkitErrorCode: Int = 0

    var emkitErrorMessage: String? = null
}

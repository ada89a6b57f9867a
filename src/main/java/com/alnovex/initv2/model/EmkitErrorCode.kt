/*
 * Failure reasons. Unauthorized and Forbidden keep mixed case, so name() returns them exactly that
 * way.
 */
package com.alnovex.initv2.model

enum class EmkitErrorCode {
    NOT_SUPPORTED,
    DATA_NOT_AVAILABLE,
    Unauthorized,
    Forbidden,
    LOYALTY_USER_NOT_SIGNEDIN,
    SERVER_ERROR
}

/*
 * Outer sign-up wrapper; userRequest stays null until a caller sets it.
 */
package com.alnovex.venueidentity.model

public class IdentitySignUpRequest {
    var userRequest: IdentitySignUpData? = null
}

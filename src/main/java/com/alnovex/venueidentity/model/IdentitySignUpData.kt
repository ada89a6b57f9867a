/*
 * Sign-up holder pairing a user with a list of property strings, both initially null.
 */
package com.alnovex.venueidentity.model

public class IdentitySignUpData {
    var user: IdentitySignUpUser? = null
    var properties: java.util.ArrayList<String>? = null
}

/*
 * Immutable Paciolan sign-in credentials and name, all four fields non-null strings.
 */
package com.alnovex.venueidentity.model

data class IdentityPaciolanSignInUser(val username: String,
									  val password: String,
									  val firstName: String,
									  val lastName: String)

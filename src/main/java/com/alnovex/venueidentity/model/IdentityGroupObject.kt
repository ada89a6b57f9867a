/*
 * Simple model with one nullable display string that defaults to null.
 */
package com.alnovex.venueidentity.model

class IdentityGroupObject {
	var display: String? = null
}

/*
 * Error response holding a nullable list of IdentityError entries, which defaults to null.
 */
package com.alnovex.venueidentity.model

import java.util.ArrayList

class IdentityErrorResponse {
	var errors: ArrayList<IdentityError>? = null
}

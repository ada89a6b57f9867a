/*
 * Gson model with one optional appUserId; Expose keeps it when Gson filters fields by that
 * annotation.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AppUser {
	@SerializedName("appUserId")
	@Expose
	var appUserId: String? = null
}

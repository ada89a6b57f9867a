/*
 * Gson model returned by the user update call, holding external IDs and profile entries, both
 * nullable.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserAppData
{
	@SerializedName("externalUserIds")
	@Expose
	var externalUserIds: ExternalUserIds? = null
	
	@SerializedName("userProfile")
	@Expose
	var userProfile: List<UserProfile>? = null
}

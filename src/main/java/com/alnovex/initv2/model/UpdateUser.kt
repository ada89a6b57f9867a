/*
 * Gson model for a user update: device, external user IDs and a profile list, each nullable and
 * serialized under its own JSON name.
 */
package com.alnovex.initv2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateUser
{
	@Expose
	@SerializedName("device")
	var device: Device? = null
	@Expose
	@SerializedName("externalUserIds")
	var externalUserIds: ExternalUserIds? = null
	@Expose
	@SerializedName("userProfile")
	var userProfile: List<UserProfile>? = null
}

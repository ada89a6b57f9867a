/*
 * Sign-in result holding the identity GUID, profile properties, token data and external tokens;
 * vzUserId, tmAccessToken and externalJWTToken may be null.
 */
package com.alnovex.venueidentity.model

data class FlsResponse(
		var identityGUID: String,
		var vzUserId: String?,
		var tmAccessToken: String?,
		var userProfile: List<ProfileProperty>,
		var tokenData: AuthorizeToken,
		var externalAccessToken: String,
		var externalJWTToken: String?
)

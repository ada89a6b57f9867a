/*
 * Retrofit declarations of the sign-in routes; each returns a NetworkRequest that IdentityNetwork
 * enqueues. Every route puts apiKey into its path and sends the secret in the X-Server-Secret
 * header, so the caller has to supply both on every call. Bodies are serialized from the request
 * models. The token sign-in route is the exception: it takes a plain String map plus a provider
 * path segment.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.network.NetworkRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Routes of the sign-in (FLS) service; every call carries the app key and the server secret.
 */
internal interface IdentityApiInterface
{
	@POST("identity/v1/{apiKey}/signin")
	fun signIn(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: IdentitySignInRequest): NetworkRequest<FlsResponse>

	@POST("identity/v1/{apiKey}/signup")
	fun signUp(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: IdentitySignUpRequest): NetworkRequest<FlsResponse>

	// Unlike signUp, this route returns the response body as a String, not an FlsResponse.
	@POST("identity/v1/{apiKey}/signup/tm")
	fun signUpWithTM(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: IdentityTMSignUpData): NetworkRequest<String>

	// provider fills the last path segment, so this one route serves every token-based sign-in,
	// and the map's keys make up the JSON body.
	@POST("identity/v1/{apiKey}/signin/{provider}")
	fun signInWithToken(@Path("apiKey") apiKey: String, @Path("provider") provider: String, @Header(SECRET_HEADER) secret: String, @Body body: Map<String, String?>): NetworkRequest<FlsResponse>

	@POST("identity/v1/{apiKey}/signin/paciolan")
	fun signInWithPaciolan(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: IdentityPaciolanSignInUser): NetworkRequest<FlsResponse>

	// Void means callers learn only success or failure and get no parsed body.
	@POST("identity/v1/{apiKey}/password/reset")
	fun resetPassword(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: FlsResetPasswordRequest): NetworkRequest<Void>

	@POST("identity/v1/{apiKey}/token/refresh")
	fun refreshAuthToken(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Body body: IdentityRefreshTokenData): NetworkRequest<AuthorizeToken>

	// vzUserId is a path segment here, so Retrofit URL-encodes it into the address and it cannot
	// be null.
	@GET("identity/v1/{apiKey}/users/{vzUserId}")
	fun getUserProfile(@Path("apiKey") apiKey: String, @Header(SECRET_HEADER) secret: String, @Path("vzUserId") vzUserId: String): NetworkRequest<UserAppData>

	companion object
	{
		// const val because annotation arguments must be compile-time constants; all the @Header
		// annotations above share this name.
		const val SECRET_HEADER = "X-Server-Secret"
	}
}

/*
 * Thin client for the sign-in service. Each public method builds a request body, passes the stored
 * apiKey and serverSecret to the matching IdentityApiInterface route, and enqueues the call with
 * the caller's listener, returning at once. init creates the route client once, from a
 * NetworkManager pointed at the FLS module's domain. All the provider token sign-ins go through
 * signInWithToken and differ only in the provider segment and the map keys.
 */
package com.alnovex.venueidentity.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResetPasswordRequest
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentityPaciolanSignInUser
import com.alnovex.venueidentity.model.IdentityRefreshTokenData
import com.alnovex.venueidentity.model.IdentitySignInData
import com.alnovex.venueidentity.model.IdentitySignInRequest
import com.alnovex.venueidentity.model.IdentitySignInUser
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

/**
 * Calls of the sign-in service; results arrive only through the listener passed in.
 */
class IdentityNetwork(private val apiKey: String, private val serverSecret: String)
{
	private val networkClient: IdentityApiInterface

	init
	{
		val manager = NetworkManager(IdentityApiInterface::class.java, "Identity/1.0")
		// The module domain gets a trailing slash so the relative route paths of
		// IdentityApiInterface follow it directly.
		manager.setBaseUrl("${EndPoints.getDomainFor(VzModuleType.FLS)}/")
		// The cast assumes the manager's client was built from the interface class passed to its
		// constructor just above.
		networkClient = manager.client as IdentityApiInterface
	}

	fun signIn(userName: String, password: String, listener: NetworkListener<FlsResponse>)
	{
		// Nests the credentials three levels deep, a user inside data inside a request, to match
		// the body type that the signIn route declares.
		val request = IdentitySignInRequest(IdentitySignInData(IdentitySignInUser(userName, password)))
		networkClient.signIn(apiKey, serverSecret, request).enqueue(listener)
	}

	fun signUp(userProfile: IdentitySignUpRequest, listener: NetworkListener<FlsResponse>)
	{
		networkClient.signUp(apiKey, serverSecret, userProfile).enqueue(listener)
	}

	fun signUpWithTM(userProfile: IdentityTMSignUpData, listener: NetworkListener<String>)
	{
		networkClient.signUpWithTM(apiKey, serverSecret, userProfile).enqueue(listener)
	}

	/**
	 * This method and the next two differ only in the provider segment; each sends a single
	 * accessToken entry, which may be null.
	 */
	fun signInWithFB(accessToken: String?, listener: NetworkListener<FlsResponse>)
	{
		signInWithToken("facebook", mapOf("accessToken" to accessToken), listener)
	}

	fun signInWithTM(accessToken: String?, listener: NetworkListener<FlsResponse>)
	{
		signInWithToken("tm", mapOf("accessToken" to accessToken), listener)
	}

	fun signInSSO(accessToken: String?, listener: NetworkListener<FlsResponse>)
	{
		signInWithToken("sso", mapOf("accessToken" to accessToken), listener)
	}

	/**
	 * Sends clientId alongside the token; clientId cannot be null by its signature, but the token
	 * can.
	 */
	fun signInWithSG(clientId: String, accessToken: String?, listener: NetworkListener<FlsResponse>)
	{
		signInWithToken("seatgeek", mapOf("clientId" to clientId, "accessToken" to accessToken), listener)
	}

	/**
	 * Sends an auth code and a redirect URI instead of a token, both nullable, under the tm-sso
	 * provider segment.
	 */
	fun getTmSsoAuth(authCode: String?, redirectURI: String?, listener: NetworkListener<FlsResponse>)
	{
		signInWithToken("tm-sso", mapOf("authCode" to authCode, "redirectURI" to redirectURI), listener)
	}

	fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?, listener: NetworkListener<FlsResponse>)
	{
		// Each null argument is sent as an empty String; for example, firstName = null goes out as
		// "".
		val user = IdentityPaciolanSignInUser(username ?: "", password ?: "", firstName ?: "", lastName ?: "")
		networkClient.signInWithPaciolan(apiKey, serverSecret, user).enqueue(listener)
	}

	fun resetPassword(email: String?, listener: NetworkListener<Void>)
	{
		networkClient.resetPassword(apiKey, serverSecret, FlsResetPasswordRequest(email)).enqueue(listener)
	}

	fun refreshAuthToken(refreshToken: String?, listener: NetworkListener<AuthorizeToken>)
	{
		// A null refreshToken is sent as an empty String, not left out.
		networkClient.refreshAuthToken(apiKey, serverSecret, IdentityRefreshTokenData(refreshToken ?: "")).enqueue(listener)
	}

	/**
	 * vzUserId fills a path segment, so unlike most arguments here it must not be null.
	 */
	fun getUserProfile(vzUserId: String, listener: NetworkListener<UserAppData>)
	{
		networkClient.getUserProfile(apiKey, serverSecret, vzUserId).enqueue(listener)
	}

	/**
	 * The only place that puts a provider into the path; a new provider needs a wrapper that calls
	 * this with its segment and body keys.
	 */
	private fun signInWithToken(provider: String, body: Map<String, String?>, listener: NetworkListener<FlsResponse>)
	{
		networkClient.signInWithToken(apiKey, provider, serverSecret, body).enqueue(listener)
	}
}

/*
 * Runs user identity for the app: the sign-in and sign-up methods send a request through network,
 * and on a good reply save the returned auth token and a user profile through persistence before
 * calling the caller's notifier. The token getters answer from the stored token while
 * isAuthTokenValid holds; otherwise they queue the caller on tokenListeners and ask for a refresh,
 * and the shared authListener answers every queued caller at once. Credential sign-in is queued
 * the same way through loginListeners and loginListener. Thrown network errors become status 503
 * (or 400 for non-IO errors on some paths), and HTTP codes of 400 and above are passed on with a
 * fixed message.
 */
package com.alnovex.venueidentity.core

import android.util.Base64
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.FlsResponse
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.ProfileProperty
import com.alnovex.venueidentity.model.VzUserProfile
import com.alnovex.venueidentity.network.IdentityNetwork
import com.alnovex.venueidentity.persistence.IdentityPersistence
import com.alnovex.venueidentity.utils.IdentityUtility
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.HttpResponseListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import okhttp3.Request
import java.io.IOException
import java.util.Collections

/**
 * Persistence holds the token and profile state that all methods share, and network sends every
 * request and calls back through NetworkListener. utility is read only by the two header builders
 * at the end.
 */
class IdentityManager(internal val persistence: IdentityPersistence,
                      internal val network: IdentityNetwork,
                      private val utility: IdentityUtility): IdentityCore
{
    // Callers waiting for a token refresh. Each refreshToken call adds one, and authListener
    // empties the list when any refresh reply arrives, so overlapping callers share the first
    // reply. The synchronized wrapper makes each single add or clear lock on the list.
    private val tokenListeners = Collections.synchronizedList(ArrayList<HttpResponseListener<AuthorizeToken>>())
    // Callers of the private credential signInUser. loginListener answers all of them together and
    // then clears the list.
    private val loginListeners = Collections.synchronizedList(ArrayList<HttpResponseListener<FlsResponse>>())

    companion object
    {
        // Given to every queued token caller whenever a refresh fails, whatever the cause.
        private const val USER_NOT_SIGNED_IN_MSJ = "User needs to sign in"
        // Given to every queued login caller on any credential sign-in failure, network errors
        // included.
        private const val USER_BAD_CREDENTIALS_MSJ = "User credentials failed"
    }

    // A non-empty username and password start a credential sign-in. If either is null or empty, it
    // falls back to autoSignIn, which relies on the stored token instead.
    override fun signInUser(username: String?, password: String?, notifier: VzLoginNotifier?)
    {
        if (!username.isNullOrEmpty() && !password.isNullOrEmpty())
            signInUser(username!!, password!!, object: HttpResponseListener<FlsResponse> {
                override fun onSuccess(response: FlsResponse)
                {
                    // loginListener has already saved the token by the time this runs, so only the
                    // profile is persisted here.
                    val profile = createVzUserProfile(response)
                    persistence.saveUserProfile(profile)
                    notifier?.onSuccess(profile)
                }

                override fun onFailure(status: Int, errorMessage: String?)
                {
                    notifier?.onFailure(status, errorMessage)
                }
            })
        else
            autoSignIn(notifier)
    }

    // Same as autoSignIn(false, null, notifier): once a valid access token exists, it returns the
    // stored profile.
    override fun autoSignIn(notifier: VzLoginNotifier?)
    {
        autoSignIn(false, null, notifier)
    }

    // First makes sure a usable access token exists, refreshing it if expired. Then it either
    // reloads the profile from the network for vzUserId or hands back the stored profile. A
    // failure at either step goes to notifier.onFailure.
    override fun autoSignIn(reloadProfile: Boolean, vzUserId: String?, notifier: VzLoginNotifier?)
    {
        getAccessToken(object: IdentityTokenNotifier
        {
            override fun onSuccess(response: String?)
            {
                // A reload needs both the flag and a non-empty vzUserId. For example,
                // reloadProfile true with a null vzUserId takes the else branch.
                if(reloadProfile && !vzUserId.isNullOrEmpty() && vzUserId!!.isNotEmpty())
                    network.getUserProfile(vzUserId, object: NetworkListener<UserAppData>
                    {
                        override fun onFailure(request: Request, t: Throwable)
                        {
                            Logger.t("Auto-Sign with profile request Failure", "With error: ${t.message}")
                            // An IOException means no reply was received and is reported as 503;
                            // any other throwable becomes 400.
                            notifier?.onFailure(if (t is IOException) 503 else 400, t.message)
                        }

                        override fun onResponse(request: Request, response: NetworkResponse<UserAppData>)
                        {
                            if (response.code() >= 400)
                            {
                                notifier?.onFailure(response.code(), "User profile reload failure")
                                return
                            }
                            // A missing body gives a profile with empty ids and no properties, and
                            // that profile is still saved and returned.
                            val profile = createVzUserProfile(response.body())
                            persistence.saveUserProfile(profile)
                            notifier?.onSuccess(profile)
                        }
                    })
                else
                    notifier?.onSuccess(persistence.getUserProfile())
            }

            override fun onFailure(status: Int, errorMessage: String?)
            {
                notifier?.onFailure(status, errorMessage)
            }
        })
    }

    // Registers a new account. A good reply also signs the user in by saving its token and
    // profile.
    override fun signUpUser(userProfile: IdentitySignUpRequest, notifier: VzLoginNotifier?)
    {
        network.signUp(userProfile, object: NetworkListener<FlsResponse>
        {
            override fun onFailure(request: Request, t: Throwable)
            {
                Logger.t("User SignUp Failure", "With error: ${t.message}")
                notifier?.onFailure(if (t is IOException) 503 else 400, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
            {
                if(response.code() >= 400)
                {
                    // 409 is singled out as a conflict on the username or email; every other code
                    // of 400 or above gets a generic message.
                    if(response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "User Sign Up Failure")
                }
                else
                {
                    // tokenData may be null, and then saveAuthToken does nothing; the profile is
                    // still saved if a body exists.
                    saveAuthToken(response.body()?.tokenData)
                    var profile:VzUserProfile? = null
                    if(response.body() != null)
                    {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    // With no body, the notifier receives a null profile even though the call
                    // succeeded.
                    notifier?.onSuccess(profile)
                }
            }
        })
    }

    // TmSignUpListener handles the reply; it only passes the body on as text, so no token or
    // profile is saved on this path.
    override fun signUpUserWithTM(userProfile: IdentityTMSignUpData, notifier: TMSignUpNotifier?)
    {
        network.signUpWithTM(userProfile, TmSignUpListener(notifier))
    }

    // Exchanges an outside access token for an identity session. Every thrown error is reported as
    // 503, IO or not, unlike signUpUser.
    override fun signInWithFB(accessToken: String?, notifier: VzLoginNotifier?)
    {
        network.signInWithFB(accessToken, object: NetworkListener<FlsResponse>
        {
            override fun onFailure(request: Request, t: Throwable)
            {
                Logger.t("Facebook SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
            {
                if(response.code() >= 400)
                {
                    if(response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "Facebook Sign In Failure")
                }
                else
                {
                    // Saving first means the new token is already stored when the notifier runs.
                    saveAuthToken(response.body()?.tokenData)
                    var profile:VzUserProfile? = null
                    if(response.body() != null)
                    {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // Same flow as signInWithFB; only the log text and the generic failure message differ.
    override fun signInWithTM(accessToken: String?, notifier: VzLoginNotifier?)
    {
        network.signInWithTM(accessToken, object: NetworkListener<FlsResponse>
        {
            override fun onFailure(request: Request, t: Throwable)
            {
                Logger.t("Ticket Master SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
            {
                if(response.code() >= 400)
                {
                    if(response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "Ticketmaster Sign In Failure")
                }
                else
                {
                    saveAuthToken(response.body()?.tokenData)
                    var profile:VzUserProfile? = null
                    if(response.body() != null)
                    {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // Same flow as signInWithFB, with its own generic failure message.
    override fun signInSSO(accessToken: String?, notifier: VzLoginNotifier?)
    {
        network.signInSSO(accessToken, object: NetworkListener<FlsResponse>
        {
            override fun onFailure(request: Request, t: Throwable)
            {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
            {
                if(response.code() >= 400)
                {
                    if(response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "SSO Sign In Failure")
                }
                else
                {
                    saveAuthToken(response.body()?.tokenData)
                    var profile:VzUserProfile? = null
                    if(response.body() != null)
                    {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // clientId is sent along with the token; the reply is handled the same way as in signInWithFB.
    override fun signInWithSG(clientId: String, accessToken: String?, notifier: VzLoginNotifier?)
    {
        network.signInWithSG(clientId, accessToken, object: NetworkListener<FlsResponse>
        {
            override fun onFailure(request: Request, t: Throwable)
            {
                Logger.t("SeatGeek SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
            {
                if(response.code() >= 400)
                {
                    if(response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "SeatGeek Sign In Failure")
                }
                else
                {
                    saveAuthToken(response.body()?.tokenData)
                    var profile:VzUserProfile? = null

                    if(response.body() != null)
                    {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // Handled by ResetPasswordListener, which counts only status 202 as success.
    override fun resetPassword(email: String?, notifier: ResetPasswordNotifier?)
    {
        network.resetPassword(email, ResetPasswordListener(notifier))
    }

    // Changes the token's expiresIn in place from seconds remaining to an absolute
    // epoch-millisecond time, stored as a string, and then persists it; isAuthTokenValid compares
    // against that form. For example, expiresIn "3600" at currentTimeMillis 1,000,000 becomes
    // "4600000". So a token should come through here once, straight from the server. A null token
    // is ignored.
    override fun saveAuthToken(token: AuthorizeToken?)
    {
        token?.let{
            Logger.t("saveAuthToken", "Saving auth token")
            token.expiresIn = (System.currentTimeMillis() + (token.expiresIn!!.toLong() * 1000L)).toString()
            persistence.saveAuthToken(token)
        }
    }

    // A null profile is ignored; clearVzUserProfile is the way to clear it.
    override fun saveUserProfile(userProfile: VzUserProfile?)
    {
        userProfile?.let{ persistence.saveUserProfile(userProfile) }
    }

    // Removes only the token; the saved profile stays until clearVzUserProfile.
    override fun deleteAuthToken()
    {
        Logger.t("deleteAuthToken", "Deleting auth token")
        persistence.deleteAuthToken()
    }

    // Returns whatever header is stored, without checking expiry or refreshing.
    override fun getAuthHeader(): String?
    {
        Logger.t("getAuthHeader", "Returning auth token without callback")
        return persistence.getAuthHeader()
    }

    // forceRefresh true skips the validity check and always asks for a new token. On success, the
    // header is read back from persistence, which authListener has just updated.
    override fun getAuthHeader(notifier: IdentityTokenNotifier?, forceRefresh: Boolean)
    {
        Logger.t("getAuthHeader", "Returning auth header with callback")
        if (!forceRefresh && isAuthTokenValid())
        {
            Logger.t("Valid Auth Token", "Returning local auth header")
            notifier?.onSuccess(persistence.getAuthHeader())
        }
        else
        {
            refreshToken(object: HttpResponseListener<AuthorizeToken>
            {
                override fun onFailure(status: Int, errorMessage: String?)
                {
                    notifier?.onFailure(status, errorMessage)
                }

                override fun onSuccess(response: AuthorizeToken)
                {
                    notifier?.onSuccess(persistence.getAuthHeader())
                }
            })
        }
    }

    // Returns the stored access token while it is unexpired. Otherwise it queues a refresh and
    // reads the token from persistence once authListener has saved the new one.
    override fun getAccessToken(notifier: IdentityTokenNotifier?)
    {
        Logger.t("getAccessToken", "Returning auth token with callback")
        if (isAuthTokenValid())
        {
            Logger.t("Valid Auth Token", "Returning local auth token")
            notifier?.onSuccess(persistence.getAccessToken())
        }
        else
        {
            refreshToken(object: HttpResponseListener<AuthorizeToken>
            {
                override fun onFailure(status: Int, errorMessage: String?)
                {
                    notifier?.onFailure(status, errorMessage)
                }

                override fun onSuccess(response: AuthorizeToken)
                {
                    notifier?.onSuccess(persistence.getAccessToken())
                }
            })
        }
    }

    // Same refresh-on-expiry flow as getAccessToken, but it returns the stored JWT. Validity is
    // judged by the auth token's expiry, not by the JWT itself.
    override fun getJwtToken(notifier: IdentityTokenNotifier?)
    {
        Logger.t("get JWT Token", "Returning JWT Token with callback")
        if (isAuthTokenValid())
        {
            Logger.t("Valid JWT Token", "Returning local JWT Token")
            notifier?.onSuccess(persistence.getJwt())
        }
        else
        {
            refreshToken(object: HttpResponseListener<AuthorizeToken>
            {
                override fun onFailure(status: Int, errorMessage: String?)
                {
                    notifier?.onFailure(status, errorMessage)
                }

                override fun onSuccess(response: AuthorizeToken)
                {
                    notifier?.onSuccess(persistence.getJwt())
                }
            })
        }
    }

    // Never refreshes, and gives an empty string when no JWT is stored.
    override fun getJwt(): String
    {
        return persistence.getJwt() ?: ""
    }

    // Read from the saved profile, so it is null when no profile is stored.
    override fun getIdentityGUID(): String?
    {
        return persistence.getUserProfile()?.uuid
    }

    override fun getAuthToken(): AuthorizeToken?
    {
        return persistence.getAuthToken()
    }

    // Stores a null profile but leaves the auth token in place, so isUserSignedIn can still be
    // true.
    override fun clearVzUserProfile()
    {
        persistence.saveUserProfile(null)
    }

    // Exchanges an authorization code and redirect URI for a session, then saves the token and
    // profile like the other token-based sign-ins.
    override fun getTmSsoAuth(authCode: String?, redirectURI: String?, notifier: VzLoginNotifier?)
    {
        network.getTmSsoAuth(authCode, redirectURI, object : NetworkListener<FlsResponse> {
            override fun onFailure(request: Request, t: Throwable) {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                if (response.code() >= 400) {
                    if (response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.")
                } else {
                    saveAuthToken(response.body()?.tokenData)
                    var profile: VzUserProfile? = null
                    if (response.body() != null) {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }

                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // Sends the credentials and names in one call; the reply is handled like signInWithFB, with
    // 409 reported as an account conflict.
    override fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?, notifier: VzLoginNotifier?)
    {
        network.signInWithPaciolan(username, password, firstName, lastName, object : NetworkListener<FlsResponse> {
            override fun onFailure(request: Request, t: Throwable) {
                Logger.t("SSO SignIn Failure", "With error: ${t.message}")
                notifier?.onFailure(503, t.message)
            }

            override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>) {
                if (response.code() >= 400) {
                    if (response.code() == 409)
                        notifier?.onFailure(response.code(), "Username/Email already in use")
                    else
                        notifier?.onFailure(response.code(), "User SignIn Failure. Please try again later.")
                } else {
                    saveAuthToken(response.body()?.tokenData)
                    var profile: VzUserProfile? = null
                    if (response.body() != null) {
                        profile = createVzUserProfile(response.body()!!)
                        persistence.saveUserProfile(profile)
                    }
                    notifier?.onSuccess(profile)
                }
            }

        })
    }

    // Only checks that a token is stored, not that it is unexpired; isAuthTokenValid covers
    // expiry.
    override fun isUserSignedIn(): Boolean
    {
        Logger.t("isUserSignedIn", if(persistence.getAuthToken() != null) "User is signed in" else "User is not signed in")
        return persistence.getAuthToken() != null
    }

    // expiresIn holds the absolute epoch milliseconds written by saveAuthToken. For example, a
    // stored "4600000" is valid at currentTimeMillis 4,599,999 and invalid from 4,600,000 on.
    override fun isAuthTokenValid(): Boolean
    {
        val authToken = persistence.getAuthToken()
        return authToken != null && authToken.expiresIn!!.toLong() > System.currentTimeMillis()
    }

    // Each call queues its listener and sends its own request. loginListener answers all queued
    // listeners on the first reply, so overlapping sign-ins all get the outcome of whichever
    // request returns first.
    private fun signInUser(userName: String, password: String, listener: HttpResponseListener<FlsResponse>)
    {
        Logger.t("Sign In", "$userName signing in with credentials")

        // The listener is queued before the request is sent, so even a reply that arrives at once
        // finds it in the list.
        loginListeners.add(listener)

        Logger.t("Sign In", "Calling sign in with credentials")

        network.signIn(userName, password, loginListener)
    }

    // Queues the same way as signInUser: each call sends a refresh with the stored refresh token,
    // and the first reply answers every waiting caller.
    private fun refreshToken(listener: HttpResponseListener<AuthorizeToken>)
    {
        Logger.t("refreshToken", "Requesting a fresh auth token")

        tokenListeners.add(listener)

        Logger.t("refreshToken", "Calling to refresh auth token")

        network.refreshAuthToken(persistence.getRefreshToken(), authListener)
    }

    // Copies and clears the list while holding the list's own lock, the same lock the synchronized
    // wrapper uses. Callbacks then run outside the lock, and a listener added after the drain
    // waits for the next reply.
    private fun drainTokenListeners(): List<HttpResponseListener<AuthorizeToken>>
    {
        synchronized(tokenListeners)
        {
            val waiting = ArrayList(tokenListeners)
            tokenListeners.clear()
            return waiting
        }
    }

    // Shared callback for every refresh request. A network error, a code of 400 or above, or an
    // empty body each fail every waiting caller with USER_NOT_SIGNED_IN_MSJ. A token body is saved
    // first and then handed to each caller.
    private val authListener = object: NetworkListener<AuthorizeToken>
    {
        override fun onFailure(request: Request, t: Throwable)
        {
            for (listener in drainTokenListeners())
            {
                if (listener != null)
                {
                    // Network errors are reported as 503 whatever the throwable type.
                    listener.onFailure(503, USER_NOT_SIGNED_IN_MSJ)
                }
            }

            Logger.t("Refresh Token Failure", t.localizedMessage ?: "")
        }

        override fun onResponse(request: Request, response: NetworkResponse<AuthorizeToken>)
        {
            if(response.code() >= 400)
            {
                for (listener in drainTokenListeners())
                {
                    if (listener != null)
                    {
                        listener.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ)
                    }
                }

                Logger.t("Refresh Token Failure", "Returning failure message to all requests")
            }
            else
            {
                val token = response.body()

                if(token != null)
                {
                    // Saved before the listeners run, because getAccessToken, getJwtToken and
                    // getAuthHeader read the new value back from persistence in their onSuccess.
                    saveAuthToken(token)

                    for (listener in drainTokenListeners())
                    {
                        if (listener != null)
                        {
                            listener.onSuccess(token)
                        }
                    }

                    Logger.t("Refresh Token Success", "Returning a fresh auth token to all requests")
                }
                else
                {
                    // A good reply without a body counts as a failure and passes its own status
                    // code on.
                    for (listener in drainTokenListeners())
                    {
                        if (listener != null)
                        {
                            listener.onFailure(response.code(), USER_NOT_SIGNED_IN_MSJ)
                        }
                    }

                    Logger.t("Refresh Token Failure", "Returning failure message to all requests")
                }
            }
        }

    }

    // Shared callback for credential sign-in. It saves the token before notifying, then clears
    // loginListeners after each outcome so that each queued listener is answered once.
    private val loginListener =  object: NetworkListener<FlsResponse>
    {
        override fun onFailure(request: Request, t: Throwable)
        {
            for (listener in loginListeners)
            {
                if (listener != null)
                {
                    listener.onFailure(503, USER_BAD_CREDENTIALS_MSJ)
                }
            }

            loginListeners.clear()

            Logger.t("User SignIn Failure", t.localizedMessage ?: "")
        }

        override fun onResponse(request: Request, response: NetworkResponse<FlsResponse>)
        {
            if(response.code() >= 400)
            {
                for (listener in loginListeners)
                {
                    listener?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ)
                }

                loginListeners.clear()

                Logger.t("User SignIn Failure", "Returning failure message to all requests")
            }
            else
            {
                // Success needs tokenData in the body. A good reply without it is reported as bad
                // credentials, carrying the good status code.
                val token = response.body()?.tokenData

                if(token != null)
                {
                    saveAuthToken(token)

                    for (listener in loginListeners)
                    {
                        // Each listener gets the full FlsResponse; signInUser builds and saves the
                        // profile from it.
                        listener?.onSuccess(response.body()!!)
                        Logger.e("User SignIn Success", "Calling a listener back")
                    }

                    loginListeners.clear()

                    Logger.t("User SignIn Success", "Signing in with credentials")
                }
                else
                {
                    for (listener in loginListeners)
                    {
                        listener?.onFailure(response.code(), USER_BAD_CREDENTIALS_MSJ)
                        Logger.e("User SignIn Success", "Calling a listener back")
                    }

                    loginListeners.clear()

                    Logger.t("User SignIn Failure", "Signing in with credentials failed")
                }
            }
        }

    }

    // Copies the three fields straight from the sign-in reply.
    private fun createVzUserProfile(fls: FlsResponse): VzUserProfile
    {
        return VzUserProfile(fls.identityGUID, fls.vzUserId, fls.userProfile)
    }

    // Builds a profile from a fetched property list and picks out the GUID and user id by property
    // name. Null data or a null list gives a profile with empty ids and no properties.
    private fun createVzUserProfile(userData: UserAppData?): VzUserProfile
    {
        if(userData?.userProfile == null)
            return VzUserProfile("", "", arrayListOf<ProfileProperty>())

        if(userData.userProfile == null || userData.userProfile!!.isEmpty())
            userData.userProfile = arrayListOf()

        var profileProperties = ArrayList<ProfileProperty>(userData.userProfile?.size ?: 0)
        var uuid = ""
        var vzUserId = ""

        // Names match case-insensitively, and a later match overwrites an earlier one. For
        // example, (identity_guid, a1) and (VZUSERID, 7) give uuid a1 and vzUserId 7. A null value
        // becomes an empty id.
        userData.userProfile!!.forEach()
        {
            profileProperties.add(ProfileProperty(it.propertyName, it.propertyValue))
            if("Identity_GUID".equals(it.propertyName, ignoreCase = true))
            {
                uuid = it.propertyValue ?: ""
            }

            if("vzUserId".equals(it.propertyName, ignoreCase = true))
            {
                vzUserId = it.propertyValue ?: ""
            }
        }

        return VzUserProfile(uuid, vzUserId, profileProperties)
    }

    // Builds an HTTP Basic header from the key and secret joined by a colon and UTF-8 encoded;
    // NO_WRAP keeps the Base64 text on one line, as a header value needs.
    private fun getBasicAuthHeader(): String
    {
        var creds = "${utility.identityKey}:${utility.identitySecret}"
        var data = creds.toByteArray(charset("UTF-8"))
        var base64 = Base64.encodeToString(data, Base64.NO_WRAP)
        return "Basic $base64"
    }

    // Prefixes the stored admin value without encoding it here.
    private fun getAdminAuthHeader(): String
    {
        return "Basic ${utility.identityAdminHeader}"
    }
}

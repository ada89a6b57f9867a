package com.alnovex.venueidentity.core

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.TMSignUpNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.IdentitySignUpRequest
import com.alnovex.venueidentity.model.IdentityTMSignUpData
import com.alnovex.venueidentity.model.VzUserProfile

/**
 * This class serves as the interface for the different identity operations such as signIn, signUp,
 * forgot password and performing updates to the user profile.
 */
interface IdentityCore {
    // user info
    fun isUserSignedIn(): Boolean

    /**
     * Nullable because no GUID exists until a sign-in has succeeded.
     */
    fun getIdentityGUID(): String?

    // Authorization Access Token
    fun getAccessToken(notifier: IdentityTokenNotifier?)

    /**
     * Returns the header
     *
     * @return header containing authorization Bearer
     */
    fun getAuthHeader(): String?

    /**
     * Delivers the authorization header containing the Authorization Bearer token to the notifier
     */
    fun getAuthHeader(notifier: IdentityTokenNotifier?, forceRefresh: Boolean = false)

    // Get the jwt token
    fun getJwt(): String?

    fun getJwtToken(notifier: IdentityTokenNotifier?)

    /**
     * Every sign-in variant reports the resulting VzUserProfile through the same VzLoginNotifier
     * contract.
     */
    fun signInUser(username: String?, password: String?, notifier: VzLoginNotifier?)

    /**
     * Takes a token already issued by an external single sign-on flow rather than user
     * credentials.
     */
    fun signInSSO(accessToken: String?, notifier: VzLoginNotifier?)

    /**
     * This method is used to sign up user with TM using their TM accessToken
     *
     * @param userProfile An object containing data needed to register a user
     */
    fun signUpUserWithTM(userProfile: IdentityTMSignUpData, notifier: TMSignUpNotifier?)

    /**
     * Unlike signUpUserWithTM, this reports a full profile rather than a plain string.
     */
    fun signUpUser(userProfile: IdentitySignUpRequest, notifier: VzLoginNotifier?)

    fun signInWithFB(accessToken: String?, notifier: VzLoginNotifier?)

    fun signInWithTM(accessToken: String?, notifier: VzLoginNotifier?)

    // Reset Password
    fun resetPassword(email: String?, notifier: ResetPasswordNotifier?)

    // get sso auth details from fls server
    fun getTmSsoAuth(authCode: String?, redirectURI: String?, notifier: VzLoginNotifier?)

    /**
     * The client id is passed explicitly because it differs from the configured API key.
     */
    fun signInWithSG(clientId: String, accessToken: String?, notifier: VzLoginNotifier?)

    /**
     * Signs in again from stored state without asking the user for credentials.
     */
    fun autoSignIn(notifier: VzLoginNotifier?)

    /**
     * When reloadProfile is false, callers can skip refetching the profile for the given vzUserId.
     */
    fun autoSignIn(reloadProfile: Boolean, vzUserId: String?, notifier: VzLoginNotifier?)

    /**
     * First and last name are sent with the credentials so the account can be created on first
     * sign-in.
     */
    fun signInWithPaciolan(username: String?, password: String?, firstName: String?, lastName: String?, notifier: VzLoginNotifier?)

    // User Auth Token
    fun getAuthToken(): AuthorizeToken?

    /**
     * Overwrites any previously saved token; there is only one stored token at a time.
     */
    fun saveAuthToken(token: AuthorizeToken?)

    /**
     * Clearing the token alone does not clear the stored profile; call clearVzUserProfile as well.
     */
    fun deleteAuthToken()

    /**
     * Check this before getAuthToken, which is non-null and may return a stale token.
     */
    fun isAuthTokenValid(): Boolean

    // Vz User Profile
    fun saveUserProfile(userProfile: VzUserProfile?)

    /**
     * Pair with deleteAuthToken on sign-out so no profile outlives its session.
     */
    fun clearVzUserProfile()
}

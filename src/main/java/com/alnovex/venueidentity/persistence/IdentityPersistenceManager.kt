/*
 * Keeps the auth token and user profile as Gson JSON strings in a private SharedPreferences file
 * and rebuilds objects from them on each read. Every token getter calls getAuthToken, so each call
 * re-reads and re-parses the stored JSON instead of caching an object. Writes go through apply, so
 * the in-memory preferences change at once while the disk write happens later. JSON that cannot be
 * parsed is logged and treated as absent.
 */
package com.alnovex.venueidentity.persistence

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.logs.Logger

/**
 * Acts as a single source for the identity library for authorization token and user profile
 */
class IdentityPersistenceManager(val context: Context) : IdentityPersistence {

    companion object {
        private const val AUTHORIZATION_TOKEN_PREF = "AccessToken"
        private const val USER_PROFILE_PREF = "UserProfileData"
        private const val EM_KIT_USER_ID_PREF = "emp2UserId"
        private const val IDENTITY_PREFERENCES_NAME = "VenueIdentity"
        private const val IDENTITY_PERSISTENCE_TAG = "IdentityPersistenceTAG"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(IDENTITY_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun getAuthToken(): AuthorizeToken? {
        var authorizeToken: AuthorizeToken? = null
        // A missing key and an empty string both give null, as does JSON that Gson cannot parse.
        val authTokenData: String? = preferences.getString(AUTHORIZATION_TOKEN_PREF, null)
        if (authTokenData != null && authTokenData.isNotEmpty()) {
            try {
                authorizeToken =
                    Gson().fromJson(authTokenData, AuthorizeToken::class.java)
            } catch (e: JsonSyntaxException) {
                Logger.d(IDENTITY_PERSISTENCE_TAG, e.message!!)
            }
        }
        return authorizeToken
    }


    override fun saveAuthToken(token: AuthorizeToken) {
        val editor = preferences.edit()
        editor.putString(AUTHORIZATION_TOKEN_PREF, Gson().toJson(token))
        editor.apply()
    }


    override fun deleteAuthToken() {
        val editor = preferences.edit()
        // Putting null is the same as removing the key, so later getAuthToken calls return null.
        editor.putString(AUTHORIZATION_TOKEN_PREF, null)
        editor.apply()
    }

    override fun getAuthHeader(): String? {
        val authorizeToken = getAuthToken()
        // For tokenType "Bearer" and accessToken "abc" this returns "Bearer abc", the form the
        // Authorization header parameters of LanmefenIdentityApiService take.
        return if (authorizeToken != null) {
            (authorizeToken.tokenType + " " + authorizeToken.accessToken)
        } else {
            null
        }
    }

    override fun getAccessToken(): String? {
        return getAuthToken()?.accessToken
    }


    override fun getRefreshToken(): String? {
        return getAuthToken()?.refreshToken
    }

    override fun getJwt(): String? {
        return getAuthToken()?.idToken
    }

    override fun getUserProfile(): VzUserProfile? {
        var vzUserProfile: VzUserProfile? = null
        val userProfileData: String? = preferences.getString(USER_PROFILE_PREF, null)
        if (userProfileData != null && userProfileData.isNotEmpty()) {
            try {
                Logger.d(IDENTITY_PERSISTENCE_TAG, userProfileData)
                vzUserProfile = Gson().fromJson(userProfileData, VzUserProfile::class.java)
            } catch (e: JsonSyntaxException) {
                Logger.d(IDENTITY_PERSISTENCE_TAG, e.message!!)
            }
        }
        return vzUserProfile
    }

    override fun saveUserProfile(profile: VzUserProfile?) {
        val editor = preferences.edit()
        // A null profile is stored as the JSON text null, which getUserProfile parses back to
        // null, and the stored user id is then left unchanged.
        editor.putString(USER_PROFILE_PREF, Gson().toJson(profile))
        profile?.let { editor.putString(EM_KIT_USER_ID_PREF, it.vzUserId) }
        editor.apply()
    }
}

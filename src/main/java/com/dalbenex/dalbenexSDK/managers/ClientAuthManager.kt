/*
 * Logs the client in through the ClientAuth library and keeps the client id and token across runs.
 * The constructor reads env from SdkState, so WebViewData must be set first. It picks the base
 * host for that env, decrypts the matching app key and secret, and builds a ClientAuth that
 * reports new client credentials back to this class. login reuses stored credentials if any,
 * forces an access token refresh and stores the result in SdkState. If that refresh fails with a
 * retrieve error, it clears the stored pair and retries once with a fresh ClientAuth.
 */
package com.dalbenex.dalbenexSDK.managers

import android.content.Context
import android.util.Log

import com.dalbenex.clientauth.ClientAuth
import com.dalbenex.clientauth.models.ClientInformation
import com.dalbenex.dalbenex.fanaticswebview.R
import com.dalbenex.dalbenexSDK.db.SdkState
import com.dalbenex.dalbenexSDK.security.crypto.ClientAuthMarshaller
import com.dalbenex.dalbenexSDK.storage.ByteStorage
import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion

internal class ClientAuthManager(private val context: Context) : ClientAuth.ClientAuthCallback {
    private val TAG = ClientAuthManager::class.java.simpleName
    private val cryptoTool = AESEncrytion()

    private val ALGORITHM_SCHEME_PADDING = "AES/ECB/PKCS5Padding"
    private val appId: String
    private val appKey: String
    private val appSecret: String
    private val env: String

    /**
     * Looked up by WebViewData's env. An env that is not a key here gives ClientAuth a null host.
     */
    private val hostMap = mapOf<String, String>(
        "prod" to "https://api.prod-service.example/",
        "dev" to "https://api.dev-service.example/",
        "qc" to "https://api.qc-service.example/"
    )

    private val ca: ClientAuth
    private val dalbenexStorageManager: DalbenexStorageManager

    init {
        appId = context.getString(R.string.app_id)
        appKey = getAppKey()
        appSecret = getAppSecret()
        env = SdkState.getwebViewData()!!.env

        ca = ClientAuth(hostMap[env], appId, appKey, appSecret, this)
        dalbenexStorageManager = DalbenexStorageManager(ByteStorage(context))
    }

    /**
     * ClientAuth callback. The token and id it passes are saved, so the next login can read them
     * back from storage.
     */
    override fun onNewClientToken(clientToken: String?, clientId: String?) {
        persistClientInfoToStorage(ClientInformation(clientToken, clientId))
    }

    fun login(): Boolean {
        try {
            // Try if client info is valid
            val clientInfo = getClientInfoFromStorage()
            // With no stored pair, ClientAuth has no client token set before the refresh.
            if (clientInfo != null) {
                Log.d(TAG, "Client info found. Attempting login...")
                ca.setClientToken(clientInfo.clientToken, clientInfo.clientId)
            }
            // The result goes into SdkState even when it is null. Success means a non-null access
            // token, not merely that no exception was thrown.
            SdkState.setAccessTokenData(ca.forceAccessTokenRefresh())

            return (SdkState.getAccessTokenData() != null)

        } catch (ae: ClientAuth.AccessTokenRetrieveException) {
            // if client info is invalid, replace with new client info
            Log.d(TAG, "Login Unsuccessful: Retrying with new client_token and client_id")
            // The retry uses a new ClientAuth, so the token set on ca above is not carried over.
            // This manager is still its callback, so any new client info it gets is persisted.
            val newClient = ClientAuth(hostMap[env], appId, appKey, appSecret, this)
            val isClientIdDeleted = dalbenexStorageManager.deleteKey("client_id")
            val isClientTokenDeleted = dalbenexStorageManager.deleteKey("client_token")

            // If either key fails to delete, no retry happens and the method falls through to
            // return false.
            if (isClientIdDeleted && isClientTokenDeleted) {
                try {
                    SdkState.setAccessTokenData(newClient.forceAccessTokenRefresh())
                } catch (e: Exception) {
                    Log.d(TAG, "Login unsuccessful: ${e.printStackTrace()}")
                    return false
                }

                return (SdkState.getAccessTokenData() != null)
            }
        } catch (e: Exception) {
            // Any other exception from the first attempt ends in false with no retry.
            Log.d(TAG, "Login unsuccessful: ${e.printStackTrace()}")
        }

        return false
    }

    private fun getClientInfoFromStorage(): ClientInformation? {
        val clientAuthSharedPreferences = ClientAuthMarshaller(context)

        // Presence is checked through the storage manager, while the values are read through
        // ClientAuthMarshaller. Both keys must exist and both values must be non-null; otherwise
        // null is returned and login goes on without client info.
        if (dalbenexStorageManager.containsKey("client_id") && dalbenexStorageManager.containsKey("client_token")) {
            val clientId = clientAuthSharedPreferences.clientId
            val clientToken = clientAuthSharedPreferences.clientToken

            if (clientId != null && clientToken != null) {
                Log.d(TAG, "Found client info in storage")
                return ClientInformation(clientToken, clientId)
            }
        }

        Log.d(TAG, "Client info not found in storage")

        return null
    }

    private fun persistClientInfoToStorage(clientInfo: ClientInformation) {
        val clientAuthSharedPreferences = ClientAuthMarshaller(context)
        clientAuthSharedPreferences.clientToken = clientInfo.clientToken
        clientAuthSharedPreferences.clientId = clientInfo.clientId

        // This only logs whether both keys are now present; the result is neither returned nor
        // acted on.
        if (dalbenexStorageManager.containsKey("client_id") && dalbenexStorageManager.containsKey("client_token")) {
            Log.d(TAG, "Successful persist")
        } else {
            Log.d(TAG, "Unsuccessful persist")
        }
    }

    private fun getAppKey(): String {
        var appKey = ""
        // An env other than prod, qc or dev keeps the empty default, and that value is still
        // passed to decryptToken.
        when (SdkState.getwebViewData()!!.env) {
            "prod" -> appKey = context.getString(R.string.app_key_prod)
            "qc" -> appKey = context.getString(R.string.app_key_qc)
            "dev" -> appKey = context.getString(R.string.app_key_dev)
        }
        // The resource string holds the key encrypted. It is decrypted here with the
        // AES/ECB/PKCS5Padding transformation named in ALGORITHM_SCHEME_PADDING.
        return cryptoTool.decryptToken(
            appKey,
            ALGORITHM_SCHEME_PADDING
        )
    }

    /**
     * Uses the same env selection and decryption as getAppKey, but reads the app secret resources.
     */
    private fun getAppSecret(): String {
        var appSecret = ""
        when (SdkState.getwebViewData()!!.env) {
            "prod" -> appSecret = context.getString(R.string.app_secret_prod)
            "qc" -> appSecret = context.getString(R.string.app_secret_qc)
            "dev" -> appSecret = context.getString(R.string.app_secret_dev)
        }
        return cryptoTool.decryptToken(
            appSecret,
            ALGORITHM_SCHEME_PADDING
        )
    }
}

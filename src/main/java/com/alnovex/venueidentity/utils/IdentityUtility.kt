/*
 * Supplies identity configuration strings and stores identity user data for the app. The key,
 * secret, tenant and admin-header properties reread an integer resource on every access and use it
 * to pick the development, staging or production string resource. The GUID and the experience user
 * details are written to a private preferences file, while the GUID is read back through
 * IdentityConfig. Callers share one instance obtained through getInstance.
 */
package com.alnovex.venueidentity.utils

import android.content.Context
import android.content.SharedPreferences

import com.alnovex.venueidentity.R
import com.alnovex.venueidentity.core.IdentityConfig
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType

class IdentityUtility private constructor(private val context: Context) {
    /**
     * Server 0 selects the development string, 1 staging and 2 production. Any other value, such
     * as 5, also falls back to production. The next three properties use the same mapping.
     */
    val identityKey: String
        get() {
            val server = context.resources.getInteger(R.integer.emkit_identity_server)
            return when (server) {
                0 -> context.getString(R.string.emkit_identity_key_dev)
                1 -> context.getString(R.string.emkit_identity_key_stg)
                2 -> context.getString(R.string.emkit_identity_key_prod)
                else -> context.getString(R.string.emkit_identity_key_prod)
            }
        }
    val identitySecret: String
        get() {
            val server = context.resources.getInteger(R.integer.emkit_identity_server)
            return when (server) {
                0 -> context.getString(R.string.emkit_identity_secret_dev)
                1 -> context.getString(R.string.emkit_identity_secret_stg)
                2 -> context.getString(R.string.emkit_identity_secret_prod)
                else -> context.getString(R.string.emkit_identity_secret_prod)
            }
        }
    /**
     * Unlike the other properties, this ignores the server integer and appends a slash to the
     * domain that EndPoints returns for the identity module.
     */
    val identityDomain: String
        get() = EndPoints.getDomainFor(VzModuleType.IDENTITY) + "/"

    val identityTenant: String
        get() {
            val server = context.resources.getInteger(R.integer.emkit_identity_server)
            return when (server) {
                0 -> context.getString(R.string.emkit_identity_tenant_dev)
                1 -> context.getString(R.string.emkit_identity_tenant_stg)
                2 -> context.getString(R.string.emkit_identity_tenant_prod)
                else -> context.getString(R.string.emkit_identity_tenant_prod)
            }
        }

    val identityAdminHeader: String
        get() {
            val server = context.resources.getInteger(R.integer.emkit_identity_server)
            return when (server) {
                0 -> context.getString(R.string.emkit_identity_admin_header_dev)
                1 -> context.getString(R.string.emkit_identity_admin_header_stg)
                2 -> context.getString(R.string.emkit_identity_admin_header_prod)
                else -> context.getString(R.string.emkit_identity_admin_header_prod)
            }
        }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so no
     * write failure is reported here.
     */
    fun saveIdentityGUID(identityGUID: String?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("identity_guid", identityGUID)
        editor.apply()
    }

    /**
     * The value is read through the identity core rather than directly from the preferences key
     * that saveIdentityGUID writes.
     */
    val identityGUID: String?
        get() = IdentityConfig.buildIdentityCore(context).getIdentityGUID()

    fun saveIdentityUserForExperience(userDetails: String?) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("exp_userdetails", userDetails)
        editor.apply()
    }

    /**
     * Returns null when no details were ever saved, or after null was saved.
     */
    val identityUserForExperience: String?
        get() {
            val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
            return prefs.getString("exp_userdetails", null)
        }

    /**
     * Passing null to putString removes the key from the preferences.
     */
    fun clearIdentityGUID() {
        saveIdentityGUID(null)
    }

    companion object {
        private var instance: IdentityUtility? = null

        /**
         * The context from the first call is kept for the life of the process, and contexts passed
         * on later calls are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): IdentityUtility {
            if (instance == null) {
                instance = IdentityUtility(context)
            }
            return instance!!
        }

        /**
         * Uses the same mapping as identityTenant, but matches only 0 and 1 explicitly. A value of
         * 2, or any other value, takes the production tenant, so the result always agrees with the
         * property.
         */
        @JvmStatic
        fun getTenantDomain(context: Context): String {
            return when(context.resources.getInteger(R.integer.emkit_identity_server)){

                0->{
                    context.resources.getString(R.string.emkit_identity_tenant_dev)
                }
                1 -> {
                    context.resources.getString(R.string.emkit_identity_tenant_stg)
                }
                else -> {
                    context.resources.getString(R.string.emkit_identity_tenant_prod)
                }
            }
        }
    }
}

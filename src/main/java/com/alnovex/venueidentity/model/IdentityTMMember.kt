/*
 * Serializable holder for an account number and email, both null until set.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

public class IdentityTMMember : Serializable {
    @SerializedName("tmAccountNumber")
    @Expose
    var tmAccountNumber: String? = null
    @SerializedName("tmMemberEmail")
    @Expose
    var tmMemberEmail: String? = null
}

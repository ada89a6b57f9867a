/*
 * Holds an error code and its description, both null by default.
 */
package com.alnovex.venueidentity.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class IdentityTokenErrorObject {

    var error: String? = null
    /**
     * Binds the snake_case JSON key, while error matches by field name.
     */
    @SerializedName("error_description")
    @Expose
    var errorDescription: String? = null

}

/*
 * Gson fills id and name from category_id and category_name; until then both are null.
 */
package com.alnovex.mapsmanager.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MapPoiMultiCategories constructor() : Serializable {
    @SerializedName("category_id")
    var id: String? = null

    @SerializedName("category_name")
    var name: String? = null
}

/*
 * Holds one geofence as a Room row in the geofence table, keyed by id, and as a Gson model whose
 * id and name map to geofenceId and geofenceName. The string setters parse text coordinates and
 * radius, and fall back to zero or to the default radius when the text does not parse.
 */
package com.lanmefen.utils.android.geofence

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "geofence")
open class VzGeofence {
    @PrimaryKey
    @SerializedName("geofenceId")
    var id: String = ""

    @SerializedName("geofenceName")
    var name: String = ""

    var address: String = ""

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    // Falls back to BEST_RADIUS when no positive radius is set.
    var radius: Float = 0.0f
        get() = if(field > 0f) field else BEST_RADIUS

    fun setLatitude(latitude: String) {
        try {
            this.latitude = latitude.toDouble()
        } catch (exception: Exception) {
            this.latitude = 0.0
        }
    }
    fun setLongitude(longitude: String) {
        try {
            this.longitude = longitude.toDouble()
        } catch (exception: Exception) {
            this.longitude = 0.0
        }
    }
    /**
     * Text such as "abc" fails toFloat, so BEST_RADIUS is stored. Text such as "0" or "-5" parses
     * and is stored as given, but the getter still reports 150 for it.
     */
    fun setRadius(radius: String) {
        try {
            this.radius = radius.toFloat()
        } catch (exception: Exception) {
            this.radius = BEST_RADIUS
        }
    }

    companion object {
        private const val BEST_RADIUS = 150f
    }
}

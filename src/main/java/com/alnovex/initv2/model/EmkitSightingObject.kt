/*
 * Mutable record of one sighting, with every value held as a nullable string that starts null. Two
 * fields are private and are reached only through explicit get and set methods. All other fields
 * are public properties.
 */
package com.alnovex.initv2.model

class EmkitSightingObject {

    /**
     * Private, so only geteMkitAPIKey and seteMkitAPIKey below read or write it.
     */
    private var eMkitAPIKey: String? = null

    private var eMcard_verno: String? = null

    var battery_level: String? = null

    var dwell_time: String? = null

    var latitude: String? = null

    var location_accuracy: String? = null

    var location_fix_time: String? = null

    var longitude: String? = null

    var receiver_id: String? = null

    var receiver_name: String? = null

    var receiver_owner_id: String? = null

    var signal_strength: String? = null

    var temperature: String? = null

    var time: String? = null

    var transmitter_id: String? = null

    var transmitter_name: String? = null

    var transmitter_owner_id: String? = null

    var triggering_event: String? = null

    var user_optin: String? = null

    // Explicit accessors keep the lowercase "e" after get/set in the JVM names
    fun geteMcard_verno(): String? = eMcard_verno

    /**
     * The setter takes a non-null String, but the getter still returns null until this is first
     * called.
     */
    fun seteMcard_verno(eMcard_verno: String) {
        this.eMcard_verno = eMcard_verno
    }

    fun geteMkitAPIKey(): String? = eMkitAPIKey

    /**
     * Like seteMcard_verno, this takes a non-null value, so the field cannot be reset to null
     * through it.
     */
    fun seteMkitAPIKey(eMkitAPIKey: String) {
        this.eMkitAPIKey = eMkitAPIKey
    }
}

/*
 * Holds an optional geofence list and an optional relay interval string.
 */
package com.alnovex.initv2.new_model

import com.alnovex.initv2.model.Geofence

data class FindMyFriend(
    val geofences: List<Geofence>?,
    val fmfRelayTimeInterval: String?
)

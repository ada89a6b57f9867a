package com.lanmefen.utils.android.geofence.repository

import androidx.room.Entity
import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * The table of the geofences the user is in, with the same columns as the geofence table.
 */
@Entity(tableName = "in_geofence")
class InGeofence : VzGeofence()

/*
 * Room database at schema version 1 that holds the geofence and in_geofence tables and exposes one
 * DAO for each.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanmefen.utils.android.geofence.VzGeofence

@Database(entities = [VzGeofence::class, InGeofence::class], version = 1, exportSchema = false)
abstract class VzFwkDatabase: RoomDatabase() {
    abstract fun geofenceDao(): GeofenceDao
    abstract fun inGeofenceDao(): InGeofenceDao
}

package com.lanmefen.utils.android.geofence.repository

import androidx.room.RoomDatabase

/**
 * Room generates the implementation; both DAOs share one database file.
 */
abstract class VzFwkDatabase: RoomDatabase() {
    abstract fun geofenceDao(): GeofenceDao
    abstract fun inGeofenceDao(): InGeofenceDao
}

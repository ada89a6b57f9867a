package com.lanmefen.utils.android.geofence.repository

import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * Same shape as GeofenceDao, kept as a separate store in the same database.
 */
interface InGeofenceDao {
    suspend fun getAll(): List<VzGeofence>

    suspend fun findByIds(ids: Array<String>) : List<VzGeofence>

    suspend fun insertAll(fences: List<VzGeofence>)

    suspend fun deleteAll()

    suspend fun delete(geofence: VzGeofence)
}

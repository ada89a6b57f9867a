package com.lanmefen.utils.android.geofence.repository

import com.lanmefen.utils.android.geofence.VzGeofence

/**
 * Stores the known geofences; all calls suspend, so they must run in a coroutine.
 */
interface GeofenceDao {
    suspend fun getAll(): List<VzGeofence>

    suspend fun findByIds(ids: Array<String>) : List<VzGeofence>

    suspend fun insertAll(fences: List<VzGeofence>)

    suspend fun deleteAll()

    suspend fun delete(geofence: VzGeofence)
}

/*
 * Gives the in_geofence table the same operations as the geofence DAO. Rows are read back as
 * VzGeofence. Inserts and deletes also take VzGeofence arguments, but their entity argument routes
 * them to the InGeofence table.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanmefen.utils.android.geofence.VzGeofence

@Dao
interface InGeofenceDao {
    @Query("SELECT * FROM in_geofence")
    suspend fun getAll(): List<VzGeofence>

    @Query("SELECT * FROM in_geofence WHERE id IN (:ids)")
    suspend fun findByIds(ids: Array<String>) : List<VzGeofence>

    @Insert(entity = InGeofence::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(fences: List<VzGeofence>)

    @Query("DELETE FROM in_geofence")
    suspend fun deleteAll()

    @Delete(entity = InGeofence::class)
    suspend fun delete(geofence: VzGeofence)
}

/*
 * Suspending Room queries over the geofence table. They read all rows or rows by id, bulk-insert
 * rows while replacing any with the same id, and delete one row or clear the whole table.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanmefen.utils.android.geofence.VzGeofence

@Dao
interface GeofenceDao {
    @Query("SELECT * FROM geofence")
    suspend fun getAll(): List<VzGeofence>

    /**
     * Ids with no matching row are simply absent from the returned list.
     */
    @Query("SELECT * FROM geofence WHERE id IN (:ids)")
    suspend fun findByIds(ids: Array<String>) : List<VzGeofence>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(fences: List<VzGeofence>)

    @Query("DELETE FROM geofence")
    suspend fun deleteAll()

    @Delete
    suspend fun delete(geofence: VzGeofence)
}

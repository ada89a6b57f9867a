/*
 * Lazily builds one process-wide Room database named VzFrameworkDatabase on first access, using
 * the context held by LanmefenContextProvider.
 */
package com.lanmefen.utils.android.geofence.repository

import androidx.room.Room

import com.lanmefen.utils.LanmefenContextProvider

object VzRoomsClient {
    private var roomInstance: VzFwkDatabase? = null
        get() {
            // While that context is null nothing is cached, so each call returns null and the
            // build is tried again on the next call.
            if (field == null) {
                field = LanmefenContextProvider.context?.let { context ->
                    Room.databaseBuilder(
                        context, VzFwkDatabase::class.java, "VzFrameworkDatabase"
                    ).build()
                }
            }
            return field
        }
    fun getDatabase(): VzFwkDatabase? = roomInstance
}

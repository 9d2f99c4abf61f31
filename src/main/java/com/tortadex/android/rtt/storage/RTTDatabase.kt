/*
 * Room database that holds the TRACKING_LOCATIONS table and hands out one shared instance for the
 * whole process. getDatabase builds that instance lazily under a double-checked lock on the
 * companion. PostLocationWorker gets its LocationDao from here.
 */
package com.tortadex.android.rtt.storage

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tortadex.android.rtt.storage.dao.LocationDao
import com.tortadex.android.rtt.storage.model.LocationEntity

@Database(
    entities = [
        LocationEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class RTTDatabase : RoomDatabase() {
    abstract fun getLocationDao(): LocationDao

    companion object {
        @Volatile
        private var instance: RTTDatabase? = null

        fun getDatabase(context: Context): RTTDatabase {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from building two databases. fallbackToDestructiveMigration drops
                // and recreates the tables on a schema version change, so stored rows are lost.
                instance ?: Room.databaseBuilder(
                    context.applicationContext, RTTDatabase::class.java, "rtt.db"
                )
                    .fallbackToDestructiveMigration().build().also { instance = it }
            }
        }
    }
}

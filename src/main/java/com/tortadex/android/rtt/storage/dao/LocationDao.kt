package com.tortadex.android.rtt.storage.dao

import androidx.room.RoomDatabase
import com.tortadex.android.rtt.storage.model.LocationEntity

/**
 * The TRACKING_LOCATIONS table of RTTDatabase: LocationService inserts each fix, PostLocationWorker
 * reads them by device and deletes the ones it has sent. Built by RTTDatabase_Impl with kind 0.
 */
class LocationDao(@JvmField val db: RoomDatabase, @JvmField val kind: Int) {

    /**
     * Inserts or replaces the row with the same timestamp.
     */
    fun insert(location: LocationEntity) {
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement(
            "INSERT OR REPLACE INTO TRACKING_LOCATIONS (timestamp,latitude,longitude,altitude,accuracy," +
                "bearing,bearingAccuracy,speed,speedAccuracy,deviceIdOwner) VALUES (?,?,?,?,?,?,?,?,?,?)"
        )
        db.beginTransaction()
        try {
            statement.bindLong(1, location.timestamp)
            statement.bindDouble(2, location.latitude)
            statement.bindDouble(3, location.longitude)
            location.altitude?.let { statement.bindDouble(4, it) } ?: statement.bindNull(4)
            location.accuracy?.let { statement.bindDouble(5, it.toDouble()) } ?: statement.bindNull(5)
            location.bearing?.let { statement.bindDouble(6, it.toDouble()) } ?: statement.bindNull(6)
            location.bearingAccuracy?.let { statement.bindDouble(7, it.toDouble()) } ?: statement.bindNull(7)
            location.speed?.let { statement.bindDouble(8, it.toDouble()) } ?: statement.bindNull(8)
            location.speedAccuracy?.let { statement.bindDouble(9, it.toDouble()) } ?: statement.bindNull(9)
            statement.bindString(10, location.deviceIdOwner)
            statement.executeInsert()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }

    /**
     * Deletes the rows whose timestamp is in the list; an empty list deletes nothing.
     */
    fun deleteByTimestamps(timestamps: List<Long>) {
        if (timestamps.isEmpty()) return
        db.assertNotSuspendingTransaction()
        val placeholders = timestamps.joinToString(",") { "?" }
        val statement = db.compileStatement("DELETE FROM TRACKING_LOCATIONS WHERE timestamp IN ($placeholders)")
        db.beginTransaction()
        try {
            timestamps.forEachIndexed { index, timestamp -> statement.bindLong(index + 1, timestamp) }
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            statement.close()
        }
    }
}

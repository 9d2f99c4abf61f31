/*
 * WorkManager job that uploads the stored locations of one device and then removes them. It reads
 * every TRACKING_LOCATIONS row for the device_id input through a hand-written Room query. It sends
 * the rows in chunks of CHUNK_SIZE with sendLocations on the object from rttApiInstance(). After
 * each chunk is sent, it deletes that chunk's rows by timestamp.
 */
package com.tortadex.android.rtt.worker

import android.content.Context
import androidx.room.RoomSQLiteQuery
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.tortadex.android.rtt.network.model.location.LocationRequest
import com.tortadex.android.rtt.storage.RTTDatabase
import com.tortadex.android.rtt.storage.model.LocationEntity
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2

class PostLocationWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val deviceId = inputData.getString("device_id")

        if (deviceId == null) {
            CrashReporter.reportException(TrackableException("Device id must not null"))
            return Result.failure()
        }

        val locationDao = RTTDatabase.getDatabase(applicationContext).getLocationDao()
        // The query is taken from Room's pool with one bind slot and must be released in the
        // finally block below.
        val query = RoomSQLiteQuery.acquire("SELECT * from TRACKING_LOCATIONS WHERE deviceIdOwner == ?", 1)
        query.bindString(1, deviceId)
        // This throws if the blocking query is run inside a suspending Room transaction.
        locationDao.db.assertNotSuspendingTransaction()
        val cursor = locationDao.db.query(query)
        val locations = try {
            // Indexes are looked up once before the loop. getColumnIndexOrThrow throws if a name
            // no longer matches a LocationEntity column.
            val timestampIndex = cursor.getColumnIndexOrThrow("timestamp")
            val latitudeIndex = cursor.getColumnIndexOrThrow("latitude")
            val longitudeIndex = cursor.getColumnIndexOrThrow("longitude")
            val altitudeIndex = cursor.getColumnIndexOrThrow("altitude")
            val accuracyIndex = cursor.getColumnIndexOrThrow("accuracy")
            val bearingIndex = cursor.getColumnIndexOrThrow("bearing")
            val bearingAccuracyIndex = cursor.getColumnIndexOrThrow("bearingAccuracy")
            val speedIndex = cursor.getColumnIndexOrThrow("speed")
            val speedAccuracyIndex = cursor.getColumnIndexOrThrow("speedAccuracy")
            val deviceIdOwnerIndex = cursor.getColumnIndexOrThrow("deviceIdOwner")
            val result = ArrayList<LocationEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val timestamp = cursor.getLong(timestampIndex)
                val latitude = cursor.getDouble(latitudeIndex)
                val longitude = cursor.getDouble(longitudeIndex)
                // SQL NULL is checked first because getDouble and getFloat return 0 for NULL,
                // which would be a false reading.
                val altitude = if (cursor.isNull(altitudeIndex)) null else cursor.getDouble(altitudeIndex)
                val accuracy = if (cursor.isNull(accuracyIndex)) null else cursor.getFloat(accuracyIndex)
                val bearing = if (cursor.isNull(bearingIndex)) null else cursor.getFloat(bearingIndex)
                val bearingAccuracy =
                    if (cursor.isNull(bearingAccuracyIndex)) null else cursor.getFloat(bearingAccuracyIndex)
                val speed = if (cursor.isNull(speedIndex)) null else cursor.getFloat(speedIndex)
                val speedAccuracy =
                    if (cursor.isNull(speedAccuracyIndex)) null else cursor.getFloat(speedAccuracyIndex)
                // The WHERE clause matches only rows equal to the bound id, and NULL never
                // compares equal, so the !! below never sees null here.
                val deviceIdOwner =
                    if (cursor.isNull(deviceIdOwnerIndex)) null else cursor.getString(deviceIdOwnerIndex)
                result.add(
                    LocationEntity(
                        timestamp, latitude, longitude, altitude, accuracy, bearing,
                        bearingAccuracy, speed, speedAccuracy, deviceIdOwner!!
                    )
                )
            }
            result
        } finally {
            // The cursor is closed and the query returned to the pool even if mapping throws, and
            // the exception then leaves doWork.
            cursor.close()
            query.release()
        }

        if (locations.isNotEmpty()) {
            // Rows are sent in order in slices of at most 500. For example, 1203 rows go out as
            // 500, 500 and 203.
            locations.chunked(CHUNK_SIZE).forEach { chunk ->
                val lastProcessedLocationTimestamp = chunk.map { it.timestamp }
                lastProcessedLocationTimestamp.toString()
                Log2.debug(PostLocationWorker::class.java)

                try {
                    // The request is stamped with the current time in whole seconds, for example
                    // 1700000000123 ms becomes 1700000000.
                    com.facebook.cache.common.e.f.rttApiInstance().sendLocations(
                        LocationRequest(
                            chunk, deviceId, System.currentTimeMillis() / 1000
                        )
                    )
                    // Deletion happens only after the send returns without throwing, so a chunk
                    // that failed to send stays stored.
                    RTTDatabase.getDatabase(applicationContext).getLocationDao()
                        .deleteByTimestamps(lastProcessedLocationTimestamp)

                    lastProcessedLocationTimestamp.toString()
                    Log2.debug(PostLocationWorker::class.java)
                } catch (t: Throwable) {
                    // This is a non-local return out of the inline forEach, which skips the
                    // remaining chunks. Chunks already sent stay deleted, and the rest stay in the
                    // table.
                    return Result.failure()
                }
            }
        }

        // An empty result also counts as success.
        return Result.success()
    }

    companion object {
        private const val CHUNK_SIZE = 500
    }
}

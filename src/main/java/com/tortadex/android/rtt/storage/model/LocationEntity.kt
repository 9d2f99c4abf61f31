/*
 * Room row for one recorded position, keyed by its timestamp. It holds optional altitude,
 * accuracy, bearing and speed readings and the id of the owning device.
 */
package com.tortadex.android.rtt.storage.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quanerex.android.commons.serialization.annotations.Model

@Model
@Entity(
    tableName = "TRACKING_LOCATIONS"
)
/**
 * The timestamp is the only primary key, so two rows cannot share a timestamp even for different
 * devices. PostLocationWorker reads these rows by the literal column names, so renaming a column
 * must be mirrored there.
 */
data class LocationEntity(
    @PrimaryKey
    @ColumnInfo(name = "timestamp") val timestamp: Long,
    @ColumnInfo(name = "latitude") val latitude: Double,
    @ColumnInfo(name = "longitude") val longitude: Double,
    @ColumnInfo(name = "altitude") val altitude: Double?,
    @ColumnInfo(name = "accuracy") val accuracy: Float?,
    @ColumnInfo(name = "bearing") val bearing: Float?,
    @ColumnInfo(name = "bearingAccuracy") val bearingAccuracy: Float?,
    @ColumnInfo(name = "speed") val speed: Float?,
    @ColumnInfo(name = "speedAccuracy") val speedAccuracy: Float?,
    @ColumnInfo(name = "deviceIdOwner") val deviceIdOwner: String
)

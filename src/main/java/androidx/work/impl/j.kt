@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work.impl

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema of a Room database at [version], picked by [kind]: 4 is the real-time tracking database
 * ([database]), whose one table `TRACKING_LOCATIONS` keeps a location fix per timestamp.
 */
class j(@JvmField val database: RoomDatabase, @JvmField val kind: Int, version: Int) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `TRACKING_LOCATIONS` (`timestamp` INTEGER NOT NULL, " +
                "`latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL, `accuracy` REAL, " +
                "`bearing` REAL, `bearingAccuracy` REAL, `speed` REAL, `speedAccuracy` REAL, " +
                "`deviceIdOwner` TEXT NOT NULL, PRIMARY KEY(`timestamp`))"
        )
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `TRACKING_LOCATIONS`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // The tracking database is built without callbacks, so a new database notifies nobody.
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        // Starts the invalidation tracker on the opened database, as the database itself does
        // when Room opens it.
        database.invalidationTracker.internalInit(db)
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val columns = HashMap<String, TableInfo.Column>(10)
        columns["timestamp"] = TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        columns["latitude"] = TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["longitude"] = TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["altitude"] = TableInfo.Column("altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["accuracy"] = TableInfo.Column("accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["bearing"] = TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["bearingAccuracy"] = TableInfo.Column("bearingAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["speed"] = TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["speedAccuracy"] = TableInfo.Column("speedAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        columns["deviceIdOwner"] = TableInfo.Column("deviceIdOwner", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val expected = TableInfo("TRACKING_LOCATIONS", columns, HashSet(0), HashSet(0))
        val existing = TableInfo.read(db, "TRACKING_LOCATIONS")
        return if (expected != existing) {
            RoomOpenHelper.ValidationResult(
                false,
                "TRACKING_LOCATIONS(com.tortadex.android.rtt.storage.model.LocationEntity).\n" +
                    " Expected:\n$expected\n Found:\n$existing"
            )
        } else {
            RoomOpenHelper.ValidationResult(true, null)
        }
    }
}

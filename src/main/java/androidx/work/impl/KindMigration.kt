package androidx.work.impl

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A WorkManager database migration from [startVersion] to [endVersion]; [kind] picks which of the
 * library's migrations runs: 0 is 1 to 2, 1 is 3 to 4, 2 is 4 to 5, 3 is 6 to 7, 4 is 7 to 8,
 * 5 is 8 to 9 and any other value 11 to 12.
 */
class KindMigration(startVersion: Int, endVersion: Int, @JvmField val kind: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        val migration: Migration = when (kind) {
            0 -> Migration_1_2
            1 -> Migration_3_4
            2 -> Migration_4_5
            3 -> Migration_6_7
            4 -> Migration_7_8
            5 -> Migration_8_9
            else -> Migration_11_12
        }
        migration.migrate(db)
    }
}

package androidx.work.impl.model

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared delete statements of the work-progress table, picked by [kind]: 0 deletes one work
 * spec's progress (its id bound at index 1), 1 deletes every row.
 */
class WorkProgressDeleteStatement(database: RoomDatabase, @JvmField val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "DELETE from WorkProgress where work_spec_id=?"
        else -> "DELETE FROM WorkProgress"
    }
}

package androidx.work.impl.model

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.Data

/**
 * Insertion adapter of the DAO [owner] on [database]; [kind] 4 writes a [WorkProgress] row,
 * replacing the one of the same work spec.
 */
class WorkProgressInsertionAdapter(@JvmField val owner: Any?, database: RoomDatabase, @JvmField val kind: Int) : EntityInsertionAdapter<WorkProgress>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: WorkProgress) {
        statement.bindString(1, entity.workSpecId)
        // The progress is stored as the serialized Data; a Data that cannot be serialized
        // stores null.
        val progress = Data.toByteArrayInternal(entity.progress)
        if (progress == null) {
            statement.bindNull(2)
        } else {
            statement.bindBlob(2, progress)
        }
    }
}

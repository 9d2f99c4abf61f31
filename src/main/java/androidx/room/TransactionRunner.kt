package androidx.room

import java.util.concurrent.Callable


abstract class TransactionRunner {

    companion object {

        /**
         * Runs [callable] directly when the database is open and in a transaction, otherwise on the
         * transaction dispatcher, which is created once and cached in the database's map.
         */
        @JvmStatic
        suspend fun execute(db: RoomDatabase, callable: Callable<*>): Any? =
            // Room's own transaction-aware executor: direct on an open database inside a
            // transaction, otherwise on the database's transaction dispatcher.
            CoroutinesRoom.execute(db, true, callable)
    }
}

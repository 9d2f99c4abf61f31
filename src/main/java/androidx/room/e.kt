package androidx.room

import java.util.concurrent.Callable

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.b0
import kotlinx.coroutines.c1

abstract class e {

    companion object {

        /**
         * Runs [callable] directly when the database is open and in a transaction, otherwise on the
         * transaction dispatcher, which is created once and cached in the database's map.
         */
        @JvmStatic
        suspend fun a(db: a0, callable: Callable<*>): Any? {
            // Only when both checks hold does the callable run on the caller's thread without
            // switching dispatchers.
            return if (db.l() && db.h()) {
                callable.call()
            } else {
                android.support.v4.media.c.A(coroutineContext.get(h0.a))
                val backingFieldMap = db.l
                // The dispatcher is stored under a fixed key, so later calls on the same database
                // reuse it rather than creating another one over db.c.
                var dispatcher = backingFieldMap.get("TransactionDispatcher")
                if (dispatcher == null) {
                    dispatcher = c1(db.c)
                    backingFieldMap.put("TransactionDispatcher", dispatcher)
                }
                com.google.firebase.ml.modeldownloader.internal.q.r(dispatcher as b0) { callable.call() }
            }
        }
    }
}

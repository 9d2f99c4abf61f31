/*
 * Applies initializer transforms under the shared mutex until the shared initialized flag is set,
 * after which updateData fails with IllegalStateException; a changed value is persisted through
 * the store before dataRef caches it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class r<T>(
    private val mutex: Mutex,
    private val initialized: Ref.BooleanRef,
    val dataRef: Ref.ObjectRef<T>,
    private val store: SingleProcessDataStore<T>
) : InitializerApi<T> {

    override suspend fun updateData(transform: suspend (t: T) -> T): T = mutex.withLock {
        check(!initialized.element) {
            "InitializerApi.updateData should not be called after initialization is complete."
        }

        val old = dataRef.element
        val new = transform(old)
        // Unchanged results skip the write entirely and return the cached value.
        if (new != dataRef.element) {
            store.writeData(new)
            dataRef.element = new
        }

        dataRef.element
    }
}

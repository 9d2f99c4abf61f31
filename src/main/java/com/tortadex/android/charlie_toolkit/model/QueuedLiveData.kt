/*
 * LiveData that marks each set value pending, so its kind-0 ObserverWrapper delivers it once.
 * After each delivery the wrapper drains the next item from the queue.
 */
package com.tortadex.android.charlie_toolkit.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quanerex.android.commons.logging.Log2
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class QueuedLiveData<T> : MutableLiveData<T>() {
    val pending = AtomicBoolean(false)
    val queue: LinkedList<T?> = LinkedList()

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Adds to the queue, polls at once and dispatches synchronously through setValue, so the
     * caller must be on the main thread.
     */
    override fun postValue(value: T?) {
        queue.add(value)
        this.setValue(queue.poll())
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only logs a warning; the extra observer is still added and shares the single
        // pending flag.
        if (hasActiveObservers()) {
            Log2.warning(this::class.java.name)
        }

        super.observe(owner, ObserverWrapper(this, observer, 0))
    }
}

/*
 * LiveData that delivers each set value once. setValue raises pending and the kind-1
 * ObserverWrapper clears it, so re-observing does not replay the last value.
 */
package com.tortadex.android.charlie_toolkit.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T>: MutableLiveData<T>() {
    val pending = AtomicBoolean(false)

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, ObserverWrapper(this, observer, 1))
    }
}

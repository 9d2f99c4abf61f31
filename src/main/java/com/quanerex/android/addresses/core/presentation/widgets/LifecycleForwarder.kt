/*
 * Relays each lifecycle event of whatever Lifecycle this is added to, as an observer, to the
 * matching method of the wrapped LifecycleAware view. This lets a view react to create, start,
 * resume, pause, stop and destroy.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * One forwarder wraps exactly one observer. The events reach it only while it is registered on a
 * Lifecycle.
 */
class LifecycleForwarder(
    private val observer: LifecycleAware
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifecycleCreate() {
        observer.onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleStart() {
        observer.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleResume() {
        observer.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        observer.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStop() {
        observer.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        observer.onDestroy()
    }
}

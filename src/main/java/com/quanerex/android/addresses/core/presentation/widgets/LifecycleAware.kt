package com.quanerex.android.addresses.core.presentation.widgets

import androidx.lifecycle.Lifecycle

/**
 * A view that follows the lifecycle of the screen it is on. Binding forwards every lifecycle event
 * to the same-named callback; [beforeLifecycleStart] and [beforeLifecycleStop] are what the form
 * validations observer calls.
 */
interface LifecycleAware {
    fun onCreate()
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleForwarder(this))
    }

    fun beforeLifecycleStart() {
        onStart()
    }

    fun beforeLifecycleStop() {
        onStop()
    }
}

package com.quanerex.android.addresses.core.framework.flox.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Owns a coroutine scope bound to the lifecycle and hands it to the entry once started.
 */
class FloxContextScopeObserver(private val entry: FloxContextEntry) : LifecycleObserver {

    private var scope : CoroutineScope? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A fresh scope is built on every create. Dispatchers.Main runs its coroutines on the main
        // thread by default.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // It is reassigned on every start, so the entry gets this scope back if anything replaced
        // it in between.
        entry.scope = scope
    }

    /**
     * The entry's scope is only cleared when it still refers to the scope created here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (entry.scope == scope) {
            entry.scope = null
        }
        scope?.cancel()
        scope = null
    }
}

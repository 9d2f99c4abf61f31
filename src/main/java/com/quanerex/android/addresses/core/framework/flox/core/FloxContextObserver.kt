/*
 * Ties an entry's event subscriptions to its view's lifecycle. On start it subscribes to the
 * content-arrived and form-flow-finished topics, on stop it unsubscribes from both, and on destroy
 * it cancels and clears the entry's scope. Each received event reaches the view only while the
 * weak reference still yields it.
 */
package com.quanerex.android.addresses.core.framework.flox.core

import kotlinx.coroutines.cancel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quanerex.android.addresses.core.presentation.datadispatcher.FloxBrickEventDispatcher
import com.quanerex.android.addresses.core.presentation.datadispatcher.FormFlowBrickEventDispatcher
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry

class FloxContextObserver(private val entry: FloxContextEntry) : LifecycleObserver {

    /**
     * Subscribers are held in fields so that the same instances passed to subscribe are the ones
     * later passed to unsubscribe.
     */
    private val contentArrivedSubscriber = FloxBrickEventDispatcher {
        entry.view?.onEvent(it)
    }

    private val formFlowFinishedSubscriber = FormFlowBrickEventDispatcher {
        entry.view?.onEvent(it)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        DispatcherRegistry.logger.subscribe(
            "CONTENT_ARRIVED_TOPIC",
            contentArrivedSubscriber
        )
        DispatcherRegistry.logger.subscribe(
            "ON_EVENT_FORM_FLOW_FINISHED_TOPIC",
            formFlowFinishedSubscriber
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Cancels whatever scope the entry holds at this point, including one set by another
        // observer.
        entry.scope?.cancel()
        entry.scope = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        DispatcherRegistry.logger.unsubscribe(
            "CONTENT_ARRIVED_TOPIC",
            contentArrivedSubscriber
        )
        DispatcherRegistry.logger.unsubscribe(
            "ON_EVENT_FORM_FLOW_FINISHED_TOPIC",
            formFlowFinishedSubscriber
        )
    }
}

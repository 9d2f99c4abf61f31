/*
 * Turns the lifecycle callbacks of an observed owner into messages on a dispatcher topic. Each
 * annotated handler builds a Bundle holding the event name and the state that event leads to, and
 * publishes it to DispatcherRegistry under one fixed topic, so subscribers get one Bundle per
 * event in the order the lifecycle delivers them.
 */
package com.quanerex.android.data_dispatcher.core

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

private const val TOPIC = "lifecycle-topic"
/**
 * These two are Bundle keys, not topics; only TOPIC is passed to publish.
 */
private const val LIFECYCLE_EVENT_TOPIC = "lifecycle-event-topic"
private const val TARGET_STATE_TOPIC = "targetState-topic"

open class LifecycleDispatcher : LifecycleObserver {

    /**
     * Example: ON_STOP stores "ON_STOP" and target state "CREATED", since
     * Lifecycle.Event.targetState maps a stop back to created.
     */
    private fun publishLifecycleEvent(event: Lifecycle.Event) {
        val bundle = Bundle()
        bundle.putString(LIFECYCLE_EVENT_TOPIC, event.name)
        bundle.putString(TARGET_STATE_TOPIC, event.targetState.name)
        DispatcherRegistry.publish(TOPIC, bundle)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreated() {
        publishLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroyed() {
        publishLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPaused() {
        publishLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResumed() {
        publishLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onActivityStarted() {
        publishLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onActivityStopped() {
        publishLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
}

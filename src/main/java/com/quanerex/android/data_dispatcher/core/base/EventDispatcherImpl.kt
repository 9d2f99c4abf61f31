/*
 * Keeps a set of subscribers and hands each Bundle given to process to every one of them, on the
 * thread each subscriber asks for through threadMode. The set is copy-on-write, so register and
 * unregister may run while process iterates over a snapshot. Registering the same subscriber twice
 * returns false. isStale reports when the set is empty.
 */
package com.quanerex.android.data_dispatcher.core.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.quanerex.android.data_dispatcher.core.DispatchEvent
import com.quanerex.android.data_dispatcher.core.EventSubscriber
import com.quanerex.android.data_dispatcher.core.ThreadMode
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal class EventDispatcherImpl : DispatchEvent {
    val subscribers: MutableSet<EventSubscriber> =
            CopyOnWriteArraySet()

    override fun process(bundle: Bundle) {
        subscribers.forEach { subscriber ->
            with(subscriber) {
                when (threadMode()) {
                    ThreadMode.MAIN -> {
                        // Already on the main thread, the event is delivered inline before process
                        // returns; otherwise it is queued on the main looper and arrives later.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            onEvent(bundle)
                        } else {
                            EXECUTOR_MAIN.execute {
                                onEvent(bundle)
                            }
                        }
                    }
                    // Each delivery is a separate pool task, so BACKGROUND subscribers may run
                    // concurrently and in no fixed order.
                    ThreadMode.BACKGROUND -> EXECUTOR_BACKGROUND.execute {
                        onEvent(bundle)
                    }
                    ThreadMode.CALLER -> onEvent(bundle)
                }
            }
        }
    }

    override fun isStale(): Boolean = subscribers.isEmpty()

    override fun register(subscriber: EventSubscriber): Boolean = subscribers.add(subscriber)

    override fun unregister(subscriber: EventSubscriber): Boolean =
            subscribers.remove(subscriber)

    companion object {
        /** Delivers one event; [DispatchRunnable] runs it on the main thread. */
        @JvmStatic
        fun deliverMain(subscriber: EventSubscriber, bundle: Bundle) {
            subscriber.onEvent(bundle)
        }

        /** Delivers one event; [DispatchRunnable] runs it on a background thread. */
        @JvmStatic
        fun deliverBackground(subscriber: EventSubscriber, bundle: Bundle) {
            subscriber.onEvent(bundle)
        }

        // Shared by all instances; the cached pool reuses idle threads and creates new ones when
        // none are free.
        private val EXECUTOR_BACKGROUND: Executor = Executors.newCachedThreadPool()

        // Posts each task to the main thread
        private val EXECUTOR_MAIN: Executor =
                Executor { command -> Handler(Looper.getMainLooper()).post(command) }
    }
}

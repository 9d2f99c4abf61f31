/*
 * Routes lifecycle events to one of three targets chosen by callingId. The value 0 casts target to
 * DynamicFeatureConfigurator and 1 casts it to com.google.maps.android.clustering.algo.d; any
 * other value casts it to WebKitConfigurator. A mismatched pair therefore fails with
 * ClassCastException on the first event. Start and create events register listeners, and stop and
 * destroy events undo exactly those registrations, so each pair must reach the handler or
 * subscribers stay attached.
 */
package com.quanerex.android.dynamic.utils

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.quanerex.android.commons.core.login.LoginListeners
import com.quanerex.android.commons.core.logout.LogoutNotifier
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.commons.data.dispatcher.LifecycleEventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.DefaultEngine
import com.quanerex.android.mlwebkit.configurator.internaldeeplinks.InternalDeeplinksCountryListener
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.InternalDeeplinksManager
import com.quanerex.android.webkit.configurator.WebKitConfigurator
import de.greenrobot.event.EventBus

/**
 * Handles lifecycle events for the target selected by [callingId]
 */
internal class LifecycleEventHandler(
    private val target: Any,
    private val callingId: Int
) : LifecycleEventSubscriber {

    /**
     * A null event falls to the else branches and does nothing.
     */
    override fun onEventHandled(event: Lifecycle.Event?) {
        when (callingId) {
            0 -> {
                val configurator = target as DynamicFeatureConfigurator
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        val countLock = configurator.countLock
                        // The counter changes under its own lock, so concurrent start and stop
                        // events cannot lose an update.
                        synchronized(countLock) {
                            countLock.code++
                        }
                        // This loop runs over a one-element array; the contains check stops the
                        // configurator being added twice when several ON_START events arrive.
                        val configurators = arrayOf(configurator)
                        for (item in configurators) {
                            if (!LoginListeners.listeners.contains(item)) {
                                LoginListeners.listeners.add(item)
                            }
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        val countLock = configurator.countLock
                        synchronized(countLock) {
                            // The count is decremented before the compare. With a count of 1, this
                            // stop drops it to 0 and runs the stored Runnable. A stop with no
                            // matching start goes negative and also runs it. A null value skips
                            // the run.
                            if (--countLock.code <= 0) {
                                (countLock.value as Runnable?)?.run()
                            }
                        }
                        val configurators = arrayOf(configurator)
                        // Removal happens on every stop, even while other starts are still
                        // counted. So start, start, stop leaves the count at 1 but the
                        // configurator out of LoginListeners.
                        LoginListeners.listeners.removeAll(configurators.toList())
                    }
                    else -> return
                }
            }
            1 -> {
                val holder = target as com.google.maps.android.clustering.algo.d
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        // The refresh runs only when this static check returns true; the nullable
                        // cast lets a missing manager skip it.
                        if (com.facebook.imagepipeline.nativecode.c.Y()) {
                            val manager = holder.b as InternalDeeplinksManager?
                            manager?.refreshIfStale(holder.c_2 as String)
                        }
                        // The non-null cast throws if d_2 is null, before any registration is
                        // made.
                        val listener = holder.d_2 as InternalDeeplinksCountryListener
                        // The listener is registered in three places: LogoutNotifier, the default
                        // EventBus and the login_finish dispatcher channel.
                        LogoutNotifier.register(listener)
                        EventBus.getDefault().register(listener)
                        EventDispatcher.subscribe("login_finish", listener.dispatcherListener)
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // Undoes the three ON_CREATE registrations in the same order, using the
                        // same d_2 listener.
                        val listener = holder.d_2 as InternalDeeplinksCountryListener
                        LogoutNotifier.unregister(listener)
                        EventBus.getDefault().unregister(listener)
                        EventDispatcher.unsubscribe("login_finish", listener.dispatcherListener)
                    }
                    else -> {}
                }
            }
            else -> {
                val webKitConfigurator = target as WebKitConfigurator
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        val configurator = webKitConfigurator.configurator
                        // With no configurator, neither create nor destroy does anything for this
                        // target.
                        if (configurator != null) {
                            val internalDeeplinksConfigurator = configurator.getInternalDeeplinksConfigurator()
                            LogoutNotifier.register(internalDeeplinksConfigurator)
                            EventBus.getDefault().register(internalDeeplinksConfigurator)
                            EventDispatcher.subscribe("login_finish", internalDeeplinksConfigurator.subscriber)
                            val internalDeeplinksConfigurator2 = configurator.getInternalDeeplinksConfigurator()
                            // Unlike the id 1 branch, registration happens here before the refresh
                            // check.
                            if (com.facebook.imagepipeline.nativecode.c.Y()) {
                                internalDeeplinksConfigurator2.deeplinksManager.refreshIfStale("ML")
                            }
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        val configurator = webKitConfigurator.configurator
                        if (configurator != null) {
                            val internalDeeplinksConfigurator = configurator.getInternalDeeplinksConfigurator()
                            LogoutNotifier.unregister(internalDeeplinksConfigurator)
                            EventBus.getDefault().unregister(internalDeeplinksConfigurator)
                            EventDispatcher.unsubscribe("login_finish", internalDeeplinksConfigurator.subscriber)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Every id returns the same ThreadMode.CALLER value, so the branches differ only in name.
     */
    override fun threadMode(): ThreadMode {
        return when (callingId) {
            0 -> ThreadMode.CALLER
            1 -> ThreadMode.CALLER
            else -> ThreadMode.CALLER
        }
    }

    override fun engineClass(): Class<*> = DefaultEngine::class.java

    /**
     * Defers to the interface's default handling of a Bundle event.
     */
    override fun onEvent(bundle: Bundle) {
        super.onEvent(bundle)
    }
}

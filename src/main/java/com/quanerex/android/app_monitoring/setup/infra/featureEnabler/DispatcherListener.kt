/*
 * Routes dispatcher events to one of several unrelated actions, chosen by the integer `flag` fixed
 * at construction. `onEvent` casts the untyped `listener` to the type that flag expects and then
 * acts on the incoming Bundle. Depending on the flag, it may copy a remote flag into local
 * storage, pass the bundle to the device UID manager, refetch internal deeplinks after a login,
 * fill webview metric attributes, report login success on a channel, send a view track, or store
 * the B3 propagator setting. `engineClass` and `threadMode` report `BaseEngine` and `CALLER` to
 * the dispatcher.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.EventListener
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BaseEngine
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.devices_sdk.devices.DeviceUidManager
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.configurator.internaldeeplinks.InternalDeeplinksCountryListener
import com.quanerex.android.mlwebkit.landing.injectors.tracing.WebviewMetricsTracker
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.TrackingStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.trace.BrowserInfo
import com.quanerex.android.opentelemetry.OpenTelemetryInitializer
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import kotlinx.coroutines.channels.SendChannel

/**
 * The object passed as `listener` must have the type that `flag` selects; otherwise the cast in
 * `onEvent` throws ClassCastException on the first event.
 */
internal class DispatcherListener(
    private val listener: Any,
    val flag: Int
) : EventListener {

    override fun onEvent(bundle: Bundle) {
        when (flag) {
            APPLICATION_LOADED_FLAG -> {
                // Copies the remote flag value into the local storage.
                val feature = listener as FeatureFlag
                val remoteFlagService = feature.remoteFlagService
                val context = remoteFlagService.context
                // Starts from the remote service's default and keeps it unless a KeepniteFlags
                // instance exists.
                var enabled = remoteFlagService.defaultValue
                if (KeepniteFlags.instance != null) {
                    // GateKeeper is initialized lazily with the remote service's context, so the
                    // lookup below normally finds an instance.
                    if (GateKeeper.instance == null) {
                        GateKeeper.init(context)
                    }
                    val gateKeeper = GateKeeper.instance
                        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                    // Asks GateKeeper for the flag and passes the default as the fallback value.
                    enabled = gateKeeper.isFeatureEnabled(feature.featureFlag, enabled)
                }
                // Writes the result locally, so `FeatureFlag.isEnabled` can read it later without
                // calling GateKeeper.
                feature.localFlagServiceImp.putValue(feature.featureFlag, enabled)
            }
            DEPENDENCIES_LOADED_FLAG -> (listener as DeviceUidManager).handleFlagsLoaded(bundle)
            ON_LOGIN -> {
                val countryListener = listener as InternalDeeplinksCountryListener
                // "event_type" must be present as a String, or this cast throws; any other event
                // type does nothing.
                if ("login_success" == bundle.get("event_type") as String) {
                    val manager = countryListener.deeplinksManager
                    val deeplinksKey = countryListener.platformId
                    // The fetch needs a manager, a platform id and a true result from `c.Y()`.
                    if (manager != null && deeplinksKey != null && com.facebook.imagepipeline.nativecode.c.Y()) {
                        val siteId = TaggedDelegate.getInstance().getSiteId()
                        // If there is no site id, the fetch is skipped without any notice.
                        if (siteId != null) {
                            manager.fetchDeeplinksFromNetwork(deeplinksKey, siteId.toString())
                        }
                    }
                }
            }
            ON_BEFORE_WEBVIEW_CLOSED -> {
                val tracker = listener as WebviewMetricsTracker
                // Copies every bundle entry as a string, replacing existing keys; a null value is
                // stored as "null".
                for (key in bundle.keySet()) {
                    tracker.attributes[key] = bundle.get(key).toString()
                }
            }
            // Sends true only for "login_success"; a missing or different type sends false.
            // `trySend` does not suspend, and its result is ignored.
            LOGIN_SUCCESS -> (listener as SendChannel<Boolean>).trySend(bundle.getString("event_type") == "login_success")
            AFTER_ON_SHOW_FALLBACK -> {
                val strategy = listener as TrackingStrategy
                // `browserInfo` is null when the bundle lacks "key_track_webview".
                val browserInfo = bundle.getParcelable<BrowserInfo>("key_track_webview")
                strategy.sendTrack(TrackBuilder(TrackType.VIEW, strategy.path), browserInfo)
            }
            else -> {
                // Any flag outside 0–5 lands here and must wrap an OpenTelemetryInitializer.
                val initializer = listener as OpenTelemetryInitializer
                val preferences = initializer.preferences
                val enabled = initializer.keepniteConfig.getFlag(initializer.context, "b3_propagator_enabled", false)
                // Stores the remote value, or false, under an underscored key; `apply` writes
                // asynchronously.
                preferences.sharedPreferences.edit().putBoolean("_b3_propagator_enabled_", enabled).apply()
            }
        }
    }

    companion object {
        private const val APPLICATION_LOADED_FLAG: Int = 0
        private const val DEPENDENCIES_LOADED_FLAG: Int = 1
        private const val ON_LOGIN: Int = 2
        /**
         * Only these two flags are public, so code outside this class can build listeners with
         * them.
         */
        const val ON_BEFORE_WEBVIEW_CLOSED: Int = 3
        const val LOGIN_SUCCESS: Int = 4
        private const val AFTER_ON_SHOW_FALLBACK: Int = 5
    }

    override fun engineClass(): Class<*> = BaseEngine::class.java

    override fun threadMode(): ThreadMode = ThreadMode.CALLER
}

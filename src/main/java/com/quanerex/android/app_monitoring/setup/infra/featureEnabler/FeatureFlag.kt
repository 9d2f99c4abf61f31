/*
 * Wraps one named boolean flag. On construction it subscribes a DispatcherListener with flag 0 to
 * the "ignite" and "gatekeeper" events, and that listener copies the remote value into local
 * preferences. `isEnabled` reads only that local copy.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

import android.content.Context
import androidx.appcompat.app.RemoteFeatureFlag
import com.quanerex.android.commons.data.dispatcher.Dispatcher

class FeatureFlag @JvmOverloads constructor(
    context: Context,
    val featureFlag: String,
    defaultBoolean: Boolean = false,
    val localFlagServiceImp: LocalFlagServiceImp = LocalFlagServiceImp(context, defaultBoolean),
    val remoteFlagService: RemoteFeatureFlag = RemoteFeatureFlag(context, defaultBoolean)
) {
    private val listener = DispatcherListener(this, APPLICATION_LOADED_FLAG)

    init {
        Dispatcher.subscribe("ignite", listener)
        Dispatcher.subscribe("gatekeeper", listener)
    }

    fun isEnabled() = localFlagServiceImp.getBoolean(featureFlag)

    private companion object {
        // Must stay equal to DispatcherListener's private APPLICATION_LOADED_FLAG.
        private const val APPLICATION_LOADED_FLAG: Int = 0
    }
}

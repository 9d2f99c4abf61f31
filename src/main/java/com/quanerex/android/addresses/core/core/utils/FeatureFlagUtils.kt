/*
 * Reads three boolean feature flags from GateKeeper, and each function follows the same steps. It
 * reports false while KeepniteFlags has no config, initialises GateKeeper from the given context
 * if there is no instance yet, then reads its key with false as the default.
 */
@file:JvmName("FeatureFlagUtils")

package com.quanerex.android.addresses.core.core.utils

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal fun isOnRestoreFinishActivityEnabled(context: Context): Boolean {
    if (KeepniteFlags.config == null) {
        return false
    }
    // GateKeeper is initialised lazily here, so callers need not set it up first. checkNotNull
    // then throws IllegalStateException if init still left the instance null.
    if (GateKeeper.instance == null) {
        GateKeeper.init(context)
    }
    val gateKeeper = checkNotNull(GateKeeper.instance) { "instance for GateKeeper is null, did you call init?" }
    return gateKeeper.getBoolean("is_enabled_on_restore_finish_activity", false)
}

internal fun isOnRestoreFeedbackScreenEnabled(context: Context) : Boolean {
    if (KeepniteFlags.config == null) {
        return false
    }
    if (GateKeeper.instance == null) {
        GateKeeper.init(context)
    }
    val gateKeeper = checkNotNull(GateKeeper.instance) { "instance for GateKeeper is null, did you call init?" }
    return gateKeeper.getBoolean("is_enabled_on_restore_feedback_screen", false)
}

internal fun isEnabledNewImplementationInstanceState(context: Context) : Boolean {
    if (KeepniteFlags.config == null) {
        return false
    }
    if (GateKeeper.instance == null) {
        GateKeeper.init(context)
    }
    val gateKeeper = checkNotNull(GateKeeper.instance) { "instance for GateKeeper is null, did you call init?" }
    return gateKeeper.getBoolean("is_enabled_new_implementation_instance_state", false)
}

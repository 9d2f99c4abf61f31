/*
 * Holds an optional shared config and reads boolean feature flags through GateKeeper only when
 * that config is set. The five read-only properties all return the same config field.
 */
package com.quanerex.android.remote.configuration.keepnite

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper

object KeepniteFlags {
    @JvmField
    var config: KeepniteConfig? = null

    val instance: KeepniteConfig?
        get() = config

    val flags: KeepniteConfig?
        get() = config

    val provider: KeepniteConfig?
        get() = config

    val configuration: KeepniteConfig?
        get() = config

    val properties: KeepniteConfig?
        get() = config

    fun getFlag(context: Context, flagId: String?, default: Boolean): Boolean {
        // With config null, the default comes back untouched and GateKeeper is never initialized.
        var value = default
        if (config != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            value = gateKeeper.isFeatureEnabled(flagId, value)
        }
        return value
    }
}

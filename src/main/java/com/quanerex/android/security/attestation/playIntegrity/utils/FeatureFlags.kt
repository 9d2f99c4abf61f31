/*
 * Checks remote feature flags built from each fixed threshold plus a caller key and reports the
 * first enabled one.
 */
package com.quanerex.android.security.attestation.playIntegrity.utils

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal object FeatureFlags {

    /**
     * Checked in ascending order, so the smallest enabled threshold wins.
     */
    private val thresholds= listOf(300, 500, 800, 1000, 1500, 1700)

    // Returns the first threshold whose flag is enabled, or null if none is.
    fun findEnabledThreshold(context: Context, key: String): Int? {
        for (value in thresholds) {
            // Value 500 and key "_x" give is_security_pi_500_x_enabled, with no separator added.
            val flagKey = "is_security_pi_${value}${key}_enabled"
            // Without a KeepniteFlags instance every flag counts as off; otherwise GateKeeper is
            // initialised on first need.
            val isEnabled = KeepniteFlags.instance?.let {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(context)
                }
                val gateKeeper = checkNotNull(GateKeeper.instance) {
                    "instance for GateKeeper is null, did you call init?"
                }
                gateKeeper.isFeatureEnabled(flagKey, false)
            } ?: false

            if (isEnabled) {
                return value
            }
        }
        return null
    }
}

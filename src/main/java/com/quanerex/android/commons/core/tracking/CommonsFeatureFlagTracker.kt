/*
 * Answers two on/off questions from gatekeeper flags, one for activities and one for fragments.
 * Each returns false when KeepniteFlags.config is null. Otherwise it creates the GateKeeper from
 * the given context if none exists yet, and reads the flag with false as the default.
 */
package com.quanerex.android.commons.core.tracking

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

object CommonsFeatureFlagTracker {
    /**
     * JvmStatic lets Java callers use the object's class directly.
     */
    @JvmStatic
    fun newStartActivityForResultInActivity(context: Context): Boolean =
        KeepniteFlags.config?.let {
            // Only the first call creates the GateKeeper; later calls reuse the existing instance.
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            // Throws IllegalStateException when init still leaves no instance.
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getGatekeeperBooleanValue(
                "new_start_activity_for_result_activity_enabled",
                false
            )
        } ?: run { false }

    @JvmStatic
    fun newStartActivityForResultInFragment(context: Context): Boolean =
        KeepniteFlags.config?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getGatekeeperBooleanValue(
                "new_start_activity_for_result_fragment_enabled",
                false
            )
        } ?: run { false }
}

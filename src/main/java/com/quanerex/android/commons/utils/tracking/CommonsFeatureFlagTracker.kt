/*
 * Reads two GateKeeper booleans, one keyed for activities and one for fragments. Both functions
 * return false when the flag config is null and initialize GateKeeper with the given context on
 * first use. They throw IllegalStateException if the GateKeeper instance is still null after init.
 */
package com.quanerex.android.commons.utils.tracking

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

object CommonsFeatureFlagTracker {

    private const val GATE_KEY_NEW_START_FOR_ACTIVITY_FLAG_ENABLED_ACTIVITY =
        "new_start_activity_for_result_activity_enabled"
    private const val GATE_KEY_NEW_START_FOR_ACTIVITY_FLAG_ENABLED_FRAGMENT =
        "new_start_activity_for_result_fragment_enabled"

    @JvmStatic
    fun newStartActivityForResultInActivity(context: Context) =
        KeepniteFlags.config?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            // A missing key yields the default false.
            gateKeeper.getBoolean(GATE_KEY_NEW_START_FOR_ACTIVITY_FLAG_ENABLED_ACTIVITY, false)
        } ?: false


    @JvmStatic
    fun newStartActivityForResultInFragment(context: Context) =
        KeepniteFlags.config?.let {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            gateKeeper.getBoolean(GATE_KEY_NEW_START_FOR_ACTIVITY_FLAG_ENABLED_FRAGMENT, false)
        } ?: false

}

/*
 * Reports whether the v2 error handler is on. It returns false outright when keepnite.a.b is null;
 * otherwise it initialises GateKeeper on first use and asks it for the error_handler_v2_enabled
 * flag, defaulting to false.
 */
package com.quanerex.android.errorhandler.utils

import android.content.Context
import com.quanerex.android.commons.gatekeeper.GateKeeper

internal object ErrorEnabledV2Utils {

    fun errorHandlerV2Enabled(context: Context): Boolean {
        return if (com.quanerex.android.remote.configuration.keepnite.a.b != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = checkNotNull(GateKeeper.instance) { "instance for GateKeeper is null, did you call init?" }
            val isErrorHandlerV2Enabled = gateKeeper.isFeatureEnabled("error_handler_v2_enabled", false)
            isErrorHandlerV2Enabled
        } else {
            false
        }
    }
}

/*
 * Wraps the "debug_mode" preferences file, holding a mode string and a runner flag read through
 * BasePreferences.
 */
package com.quanerex.android.remedy.utils

import android.content.Context
import com.quanerex.android.commons.core.preferences.BasePreferences

class DebugModePreferences(context: Context) :
    BasePreferences(context, "debug_mode", 0) {

    companion object {
        @JvmStatic
        fun getInstance(context: Context): DebugModePreferences {
            // Builds a new instance on every call; nothing is cached here.
            return DebugModePreferences(context)
        }
    }

    /**
     * Returns "sandbox" when no mode has been stored.
     */
    fun getMode(): String = preferences.getString("mode", "sandbox")!!

    fun setMode(mode: String) {
        putString("mode", mode)
    }

    fun isRunnerEnabled(): Boolean {
        return getBoolean("runner_is_enabled")
    }
}

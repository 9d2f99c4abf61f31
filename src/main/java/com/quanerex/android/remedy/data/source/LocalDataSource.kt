package com.quanerex.android.remedy.data.source

import android.content.Context
import com.quanerex.android.commons.core.preferences.BasePreferences

class LocalDataSource(context: Context) : BasePreferences(context, "kyc_local_datasource", 0) {

    companion object {
        /**
         * Every call creates a new instance over the same "kyc_local_datasource" preferences, mode
         * 0.
         */
        @JvmStatic
        fun getInstance(context: Context): LocalDataSource {
            return LocalDataSource(context)
        }
    }

    fun isSkipSuccessMode(): Boolean = getBoolean("skip_success_mode")

    /** Whether a finished flow hands its result back to the screen that started it. */
    fun shouldSetResult(): Boolean = getBoolean("should_set_result")

    /** How the user left the flow's landing ("back", "finish"). */
    var landingStatus: String?
        get() = getString("landing_status")
        set(status) {
            putString("landing_status", status.orEmpty())
        }
}

/*
 * Builds a TimeManager backed by OtpPreferences for a given Context.
 */
package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import com.quanerex.android.security_two_fa.totpinapp.persistence.OtpPreferences

internal object TimeManagerFactory : (Context) -> TimeManager {
    /**
     * Each call creates new instances; nothing is cached.
     */
    override fun invoke(context: Context): TimeManager = with(context) {
        TimeManager(OtpPreferences(context))
    }
}

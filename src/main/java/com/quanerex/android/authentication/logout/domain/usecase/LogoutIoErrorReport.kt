/*
 * Reports a logout failure caused by an IOException to the crash tracker, with the same message
 * the HTTP report uses.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import java.io.IOException

/**
 * Sends a crash report when a [IOException] exception is catch.
 */
internal class LogoutIoErrorReport(private val exception: IOException) {

    /**
     * The cause's type is what tells this report apart from the HTTP one.
     */
    suspend operator fun invoke() {
        CrashTracker.trackException(
            TrackableException("Authentication: Error occurred attempting to logout.", exception)
        )
    }
}

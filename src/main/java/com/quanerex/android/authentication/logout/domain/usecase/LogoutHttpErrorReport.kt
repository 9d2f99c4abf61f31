/*
 * Reports a logout failure caused by a Retrofit HttpException to the crash tracker, wrapping it
 * with a fixed message.
 */
package com.quanerex.android.authentication.logout.domain.usecase

import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import retrofit2.HttpException

/**
 * Sends a crash report when a [HttpException] exception is catch.
 */
internal class LogoutHttpErrorReport(private val exception: HttpException) {

    /**
     * Called as LogoutHttpErrorReport(e)(); each call files a new report with the stored exception
     * as cause.
     */
    suspend operator fun invoke() {
        CrashTracker.trackException(
            TrackableException("Authentication: Error occurred attempting to logout.", exception)
        )

    }
}

/*
 * Acts as a (LocalStorageError) -> Unit callback that sends each failed enrollment storage
 * transaction to the crash reporter, with the storage error kept as the cause.
 */
package com.quanerex.android.authentication_enrollment.data.source

import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.local.storage.error.LocalStorageError

internal object EnrollmentLocalDataSourceErrorHandler : (LocalStorageError) -> Unit {

    override fun invoke(error: LocalStorageError) {
        CrashReporter.reportException(
            TrackableException("An error occurred trying to perform a transaction on Enrollment LocalStorage's KVS", error)
        )
    }
}

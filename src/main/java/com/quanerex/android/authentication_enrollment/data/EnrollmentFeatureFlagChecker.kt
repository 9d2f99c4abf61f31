/*
 * Asks a feature flag repository whether enrollment devices are enabled for a session, using a
 * fixed flag name. Each checker builds its own repository over a new EnrollmentNetworking.
 */
package com.quanerex.android.authentication_enrollment.data

import com.google.firebase.platforminfo.DependencyHolder
import com.quanerex.android.authentication_enrollment.data.model.EnrollmentSession
import com.quanerex.android.authentication_enrollment.data.repository.FeatureFlagRepository
import com.quanerex.android.authentication_enrollment.networking.EnrollmentNetworking

internal class EnrollmentFeatureFlagChecker {

    private val repository = FeatureFlagRepository(
        DependencyHolder(EnrollmentNetworking())
    )

    internal suspend fun isEnrollmentDevicesEnabled(
        enrollmentSession: EnrollmentSession
    ): Boolean {
        // Any exception from the lookup or from getStatus yields false, so a failure reads as the
        // feature being off.
        return try {
            repository.isFeatureEnabled(
                ENROLLMENT_FEATURE_FLAG,
                enrollmentSession
            ).getStatus()
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val ENROLLMENT_FEATURE_FLAG = "is_enrollment_devices_enabled"
    }
}

/*
 * Runs one enrollment in a fixed order. It picks a strategy from the repository's
 * pending-enrollment state, builds the session, returns early when the feature check fails, makes
 * sure the keys exist, and then hands the session to the chosen strategy. Any exception other than
 * cancellation is returned as an EnrollmentError failure instead of being thrown.
 */
package com.quanerex.android.authentication_enrollment.usecase

import com.quanerex.android.authentication_enrollment.data.EnrollmentFeatureFlagChecker
import com.quanerex.android.authentication_enrollment.data.model.builder.EnrollmentSessionBuilder
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentFailureType
import com.quanerex.android.authentication_enrollment.domain.results.EnrollmentResult
import com.quanerex.android.authentication_enrollment.tracking.EnrollmentTracker
import com.quanerex.android.authentication_enrollment.usecase.strategy.EnrollmentStrategy
import com.quanerex.android.authentication_enrollment.usecase.strategy.UserEnrollmentSaveStrategy
import com.quanerex.android.authentication_enrollment.usecase.strategy.UserEnrollmentUpdateStrategy
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * Use case for managing user enrollment.
 * Determines the appropriate enrollment strategy (save or update) based on the current enrollment state.
 * Checks if enrollment is available via the feature flag before proceeding.
 * Uses strategy pattern to handle enrollment logic.
 */
class UserEnrollmentUseCase(private val eventBus: EnrollmentRepository) {

    private val repository = EnrollmentFeatureFlagChecker()

    private val tracker = EnrollmentTracker()

    private val defaultStrategy = UserEnrollmentSaveStrategy(eventBus, tracker)
    private val deviceStrategy = UserEnrollmentUpdateStrategy(eventBus, tracker)

    internal suspend fun execute(
        keyManager: EnrollmentKeyManager,
        builder: EnrollmentSessionBuilder
    ): EnrollmentResult {
        return try {
            val strategy: EnrollmentStrategy =
                when (eventBus.pendingEnrollment()) {
                    null -> defaultStrategy
                    true -> deviceStrategy
                    false -> error("Unable to enroll: the user has no pending enrollments.")
                }

            val sessionScope = builder.build()

            // Keys are ensured only after this check, so a disabled flag returns FEATURE_DISABLED
            // without calling ensureKeys.
            if (!repository.isEnrollmentDevicesEnabled(sessionScope)) {
                return EnrollmentError(
                    message = "Enrollment Devices is not available on Ignite.",
                    type = EnrollmentFailureType.FEATURE_DISABLED
                ).toFailure()
            }

            keyManager.ensureKeys()
            strategy.execute(sessionScope)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // A null message falls back to the generic text. For example, an exception with
            // message "timeout" thrown inside strategy.execute yields a DEFAULT error whose
            // message is "timeout".
            EnrollmentError(
                message = exception.message ?: "Internal error: unable to perform enrollment",
                type = EnrollmentFailureType.DEFAULT
            ).toFailure()
        }
    }
}

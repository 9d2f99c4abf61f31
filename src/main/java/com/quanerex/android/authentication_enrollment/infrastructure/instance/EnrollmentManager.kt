/*
 * Builds the enrollment objects around one repository and runs enrollment in the background,
 * reporting back on the main thread. The constructor passes the same EnrollmentRepository to each
 * object that takes one, including the event subscriber registered for auth_logout. enrollment()
 * blocks overlapping runs with a flag, runs the use case on the IO dispatcher, then switches to
 * Main to clear the flag and call one of the two callbacks.
 */
package com.quanerex.android.authentication_enrollment.infrastructure.instance

import android.content.Context
import androidx.appcompat.view.menu.i
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.quanerex.android.authentication_enrollment.data.model.builder.EnrollmentSessionBuilder
import com.quanerex.android.authentication_enrollment.data.source.EnrollmentLocalStorage
import com.quanerex.android.authentication_enrollment.domain.error.EnrollmentError
import com.quanerex.android.authentication_enrollment.domain.results.Failure
import com.quanerex.android.authentication_enrollment.domain.results.Success
import com.quanerex.android.authentication_enrollment.networking.EnrollmentNetworking
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentEventSubscriber
import com.quanerex.android.authentication_enrollment.usecase.EnrollmentKeyManager
import com.quanerex.android.authentication_enrollment.usecase.UserEnrollmentUseCase
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.authentication_enrollment.data.repository.EnrollmentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnrollmentManager(context: Context) {

    /**
     * Set when a run starts and cleared on Main just before the callbacks. While it is true,
     * enrollment() returns at once and neither callback fires.
     */
    private var enrollmentInProgress = false
    /** The repository every use case shares; its stored flag tells whether enrollment is pending. */
    val repository: EnrollmentRepository
    private val enrollmentKeyManager: EnrollmentKeyManager
    private val enrollmentUseCase: UserEnrollmentUseCase
    /** The repository (first) and the shared secret key service (second, a SaveSecretKey). */
    val secretKeyStore: retrofit2.adapter.rxjava2.f
    private val enrollmentCryptographyManager: i
    private val getPublicKeyUseCase: com.google.mlkit.common.sdkinternal.KindWrapper
    private val reviewPublicKeyUseCase: androidx.constraintlayout.core.motion.utils.f
    private val dispatcherProvider: MergedKycValidator

    init {
        repository = EnrollmentRepository(EnrollmentNetworking(), EnrollmentLocalStorage())
        enrollmentKeyManager = EnrollmentKeyManager(context, repository)
        enrollmentUseCase = UserEnrollmentUseCase(repository)
        secretKeyStore = retrofit2.adapter.rxjava2.f(repository)
        enrollmentCryptographyManager = i(17)
        getPublicKeyUseCase = com.google.mlkit.common.sdkinternal.KindWrapper(repository)
        val eventSubscriber = EnrollmentEventSubscriber(repository)
        reviewPublicKeyUseCase = androidx.constraintlayout.core.motion.utils.f(repository)
        dispatcherProvider = MergedKycValidator()
        // The subscriber holds the same repository, so whatever it does on logout acts on the
        // state this manager uses.
        EventDispatcher.subscribe("auth_logout", eventSubscriber)
    }

    fun enrollment(enrollmentSessionBuilder: EnrollmentSessionBuilder, completion: (ByteArray) -> Unit, failure: (EnrollmentError) -> Unit) {
        if (enrollmentInProgress.not()) {
            enrollmentInProgress = true
            // A new scope on the IO dispatcher runs the use case off the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                val result = enrollmentUseCase.execute(enrollmentKeyManager, enrollmentSessionBuilder)
                // The flag is cleared before the callback runs, so a callback may start a new
                // enrollment right away.
                withContext(Dispatchers.Main) {
                    enrollmentInProgress = false
                    when (result) {
                        is Success -> completion.invoke(result.result as ByteArray)
                        is Failure -> failure.invoke(result.error)
                    }
                }
            }
        }
    }
}

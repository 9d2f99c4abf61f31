/*
 * Turns one face-auth service emission into view-model LiveData. A success posts SUCCESS and wraps
 * the response; an error posts FAILURE and converts the throwable into an FAError. Create types
 * write createResult and validation types write validationResult, so each step's observer sees
 * only its own outcome, while status is shared by both steps.
 */
package com.quanerex.android.security_two_fa.faceauth.ui.viewmodel

import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthFailure
import com.quanerex.android.security_two_fa.faceauth.domine.data.FaceAuthSuccess
import com.quanerex.android.security_two_fa.faceauth.domine.data.ResourceStatus
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FACreateResponse
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.FAValidationResponse
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import io.reactivex.functions.Consumer

/**
 * resultType: 0 create success, 1 create error, 2 validation success, any other value validation error.
 */
class ResultConsumer(val viewModel: FaceAuthViewModel2, val resultType: Int) : Consumer<Any> {
    override fun accept(t: Any) {
        when (resultType) {
            0 -> {
                // The cast requires the create stream to emit an FACreateResponse.
                val response = t as FACreateResponse
                viewModel.status.postValue(ResourceStatus.SUCCESS)
                viewModel.createResult.postValue(FaceAuthSuccess(response))
            }
            1 -> {
                val throwable = t as Throwable
                viewModel.status.postValue(ResourceStatus.FAILURE)
                // toFAError converts the throwable into the error whose code and operations the
                // observer inspects.
                viewModel.createResult.postValue(FaceAuthFailure(OnboardingDataSource.toFAError(throwable)))
            }
            2 -> {
                val response = t as FAValidationResponse
                viewModel.status.postValue(ResourceStatus.SUCCESS)
                viewModel.validationResult.postValue(FaceAuthSuccess(response))
            }
            else -> {
                val throwable = t as Throwable
                viewModel.status.postValue(ResourceStatus.FAILURE)
                // The observer opens the error screen for these failures, unless the code is -1,
                // -2 or 0.
                viewModel.validationResult.postValue(FaceAuthFailure(OnboardingDataSource.toFAError(throwable)))
            }
        }
    }
}

/*
 * Handles the callbacks of the check-step API request. A successful result passes its model to the
 * activity, first to prefetch images and then to navigate with the type computed from that model.
 * An error result shows an error modal when one is present; otherwise it reaches dispatchUxError.
 * A transport failure or a null result also reaches dispatchUxError, which wraps the codes in
 * ErrorDetails and posts them to the UI thread through the CheckStepActivity.
 */
package com.quanerex.android.remedies.presenters

import android.app.Activity
import androidx.constraintlayout.motion.widget.PairKindRunnable
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CheckStepActivity
import com.quanerex.android.remedies.enums.ErrorUXCode
import com.quanerex.android.remedies.enums.ErrorUXStatus
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.views.ChallengeRemediesView
import com.quanerex.android.remedies.exceptions.ErrorDetails

/**
 * Presenter class of check step request.
 */
class CheckStepPresenter : AbstractRemediesPresenter() {
    override fun onFailure(cause: Throwable?, uid: Int) {
        // Both callbacks return early without a view, so nothing is tracked and no UI is touched
        // after detachment.
        if (!isViewAttached) return
        tracker.trackGenericError("failure_api_call", cause?.toString())
        hideLoading()
        // General code 20 with status 500 marks a failed call. The null-result and error-message
        // paths use 10.
        dispatchUxError(
            20,
            ErrorUXCode.CHECK_STEP_API_CALL_FAILURE_ERROR_CODE,
            ErrorUXStatus.STATUS_CODE_500,
            cause
        )
    }

    override fun onResult(result: APIResult?, uid: Int) {
        if (!isViewAttached) return
        if (result != null) {
            if (result.hasError()) {
                handleApiError(result, uid)
            } else {
                // The model may be null, in which case prefetchImages receives null.
                val model = result.getModel()
                (view as ChallengeRemediesView?)?.let {
                    (it as AbstractActivity<*, *, *, *, *>).prefetchImages(model?.getPrefetchImages())
                }
                // The navigation type comes from the same model that is then handed to
                // handleNavigation.
                val navigationType = getNavigationType(model)
                (view as ChallengeRemediesView?)?.let {
                    (it as AbstractActivity<*, *, *, *, *>).handleNavigation(model, null, navigationType)
                }
            }
        } else {
            // The message is wrapped in a Throwable so that dispatchUxError always receives a
            // cause here.
            val cause = "CheckStep's response is null"
            tracker.trackGenericError("failure_api_call", cause)
            hideLoading()
            dispatchUxError(
                10,
                ErrorUXCode.CHECK_STEP_API_RESULT_IS_NULL_ERROR_CODE,
                ErrorUXStatus.STATUS_CODE_200,
                Throwable(cause)
            )
        }
    }

    override fun handleApiError(result: APIResult, uid: Int) {
        hideLoading()
        // An error modal takes precedence, and in that case no UX error is dispatched.
        if (result.hasErrorModal()) {
            tracker.trackBusinessError(result.getErrorModal()?.message, uid)
            (view as ChallengeRemediesView?)?.let {
                (it as AbstractActivity<*, *, *, *, *>).showErrorModal(result.getErrorModal())
            }
        } else {
            tracker.trackBusinessError(result.getErrorMessage(), uid)

            dispatchUxError(
                10,
                ErrorUXCode.CHECK_STEP_API_RESULT_HAS_ERROR_MESSAGE_ERROR_CODE,
                ErrorUXStatus.STATUS_CODE_400,
                Throwable(result.getErrorMessage())
            )
        }
    }

    fun dispatchUxError(
        generalErrorCode: Int,
        errorUXCode: ErrorUXCode,
        errorUXStatus: ErrorUXStatus,
        throwable: Throwable?
    ) {
        val errorDetails = ErrorDetails(generalErrorCode, errorUXCode, errorUXStatus, throwable)
        (view as ChallengeRemediesView?)?.let {
            // This requires the attached view to be a CheckStepActivity; any other
            // ChallengeRemediesView makes the cast throw.
            val activity: Activity = it as CheckStepActivity
            // runOnUiThread makes sure that UI work triggered from the callback runs on the main
            // thread.
            activity.runOnUiThread(PairKindRunnable(activity, errorDetails, 27))
        }
    }
}

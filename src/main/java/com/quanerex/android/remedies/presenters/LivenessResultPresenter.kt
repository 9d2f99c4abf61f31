/*
 * Drives the liveness-result screen by polling and then showing the outcome. A response tagged
 * 400008 or 400009 that carries a PollingModel calls startPolling, which stores the model, resets
 * attempts to its retries, shows its message and schedules the next step after its delay. A
 * non-polling 400008 response either goes to handleApiError, shows the success view and later
 * posts a TaskDispatchRunnable, or, with no model, calls retryPolling. retryPolling counts
 * attempts down until they reach zero and then reports a failure through the base class. Results
 * and failures are dropped unless the activity is resumed.
 */
package com.quanerex.android.remedies.presenters

import android.os.Handler
import android.os.Looper
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.DelayedActionRunnable
import com.quanerex.android.remedies.activities.LivenessResultActivity
import com.quanerex.android.remedies.activities.TaskDispatchRunnable
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.PollingModel
import com.quanerex.android.remedies.models.dto.SuccessViewModel
import com.quanerex.android.remedies.views.ErrorRemediesView

class LivenessResultPresenter : AbstractRemediesPresenter() {
    /**
     * The identity being polled; attempts and pollingModel are the base presenter's, reset by
     * every startPolling call.
     */
    override fun getIdentityId(): String? = pollingModel?.getIdentityId()

    override fun onResult(apiResult: APIResult?, tag: Int) {
        // Nothing is handled unless view is an ErrorRemediesView whose activity is resumed; a null
        // view is also dropped here.
        if ((view as? ErrorRemediesView)?.let { (it as AbstractActivity<*, *, *, *, *>).resumed } != true) {
            return
        }

        if (apiResult == null) {
            (view as? ErrorRemediesView)?.let { (it as AbstractActivity<*, *, *, *, *>).showDefaultError(null) }
            return
        }

        when (tag) {
            400008 -> {
                // The PollingModel check comes before hasError, so a polling response restarts
                // polling even if it also carries an error.
                if (apiResult.getModel() is PollingModel) {
                    val polling = apiResult.getModel() as PollingModel
                    startPolling(polling)
                    return
                }

                // A null model skips this block, and the result falls through to retryPolling
                // below.
                apiResult.getModel()?.run {
                    if (apiResult.hasError()) {
                        handleApiError(apiResult, 400008)
                        return
                    }

                    val successViewModel: SuccessViewModel? = apiResult.getModel()?.getSuccessView()
                    // The polling status fades out and the result container fades in, both with no
                    // delay, after the title, message and asset are filled.
                    successViewModel?.let { successModel ->
                        (view as? ErrorRemediesView)?.let { fadeOutWithDelay((it as LivenessResultActivity).binding.ivLivenessPollingStatusContainer, "center", 0L) }
                        (view as? ErrorRemediesView)?.let { (it as LivenessResultActivity).binding.descriptionText.text = successModel.title }
                        (view as? ErrorRemediesView)?.let { (it as LivenessResultActivity).binding.subtitleText.text = successModel.message }
                        (view as? ErrorRemediesView)?.let {
                            RemediesViewUtils.INSTANCE.createAssetView(
                                successModel.asset,
                                (it as LivenessResultActivity).binding.ivLivenessResultFigureContainer,
                                -1,
                                it
                            )
                        }

                        (view as? ErrorRemediesView)?.let { fadeInWithDelay((it as LivenessResultActivity).binding.ivLivenessResultContainer, "center", 0L) }

                        // The follow-up runnable is posted on the main looper and runs only after
                        // successModel.delay milliseconds.
                        val r: Runnable = TaskDispatchRunnable(this@LivenessResultPresenter, apiResult, 1)

                        val h = Handler(Looper.getMainLooper())
                        h.postDelayed(r, successModel.delay)
                    } ?: run {
                        (view as? ErrorRemediesView)?.let {
                            (it as LivenessResultActivity).runOnUiThread(
                                DelayedActionRunnable(1000L, it, apiResult, 2)
                            )
                        }
                    }
                    // Returning here keeps a result that has a model from also triggering
                    // retryPolling.
                    return
                }

                retryPolling(null)
            }
            400009 -> {
                if (apiResult.getModel() is PollingModel) {
                    val polling = apiResult.getModel() as PollingModel
                    startPolling(polling)
                    return
                }
                // A 400009 result without a PollingModel gets the base handling.
                super.onResult(apiResult, tag)
            }
            else -> super.onResult(apiResult, tag)
        }
    }


    /**
     * Only failures tagged 400008 are retried; other tags go to the base handler, and failures
     * arriving while not resumed are ignored.
     */
    override fun onFailure(throwable: Throwable?, tag: Int) {
        (view as? ErrorRemediesView)?.let {
            if ((it as AbstractActivity<*, *, *, *, *>).resumed) {
                if (tag == 400008) {
                    retryPolling(throwable)
                } else {
                    super.onFailure(throwable, tag)
                }
            }
        }
    }

    /**
     * Uses one attempt per call until none are left. With retries = 3, three calls each schedule
     * another poll, and the fourth call passes the throwable to the base onFailure under tag
     * 400008. If no pollingModel is stored, the wait is 0 ms.
     */
    fun retryPolling(throwable: Throwable?) {
        if (attempts <= 0) {
            super.onFailure(throwable, 400008)
        } else {
            attempts--
            val activity = view!! as LivenessResultActivity
            val delay = pollingModel?.delay ?: 0L
            Handler(Looper.getMainLooper()).postDelayed(
                androidx.constraintlayout.helper.widget.TargetKindRunnable(activity, 21),
                delay
            )
        }
    }

    fun startPolling(model: PollingModel) {
        // pollingModel is set first so getIdentityId reports the new model's identity before the
        // next poll is scheduled.
        pollingModel = model
        attempts = model.retries
        (view!! as LivenessResultActivity).binding.titleText.text = model.message
        val activity = view!! as LivenessResultActivity
        // This posts the same runnable with the same arguments as retryPolling, but waits for the
        // new model's delay.
        Handler(Looper.getMainLooper()).postDelayed(
            androidx.constraintlayout.helper.widget.TargetKindRunnable(activity, 21),
            model.delay
        )
    }
}

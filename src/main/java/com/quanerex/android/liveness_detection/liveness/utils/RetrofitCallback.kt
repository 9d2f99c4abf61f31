/*
 * Retrofit callback shared by two owners and chosen by case. With 0 the owner is a
 * LivenessRemoteClient and its validation presenter drives the liveness flow; any other value
 * means a RemediesController whose presenter gets the raw failure or body. On the liveness path a
 * response is handled only while a view is attached. The body's model type then picks the step:
 * redirect, error, initialization (which requests customization), customization (landing plus
 * FaceTec SDK initialization), scan result, or unsupported device.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.quanerex.android.liveness_detection.liveness.activities.AbstractActivity
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.activities.LivenessInitializeCallback
import com.quanerex.android.liveness_detection.liveness.activities.LivenessInitializeCallbackAlt
import com.quanerex.android.liveness_detection.liveness.models.APIResult
import com.quanerex.android.liveness_detection.liveness.models.dto.CustomizationModel
import com.quanerex.android.liveness_detection.liveness.models.dto.ErrorModel
import com.quanerex.android.liveness_detection.liveness.models.dto.InitializationModel
import com.quanerex.android.liveness_detection.liveness.models.dto.ResultModel
import com.quanerex.android.liveness_detection.liveness.models.dto.UnsupportedModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.liveness_detection.liveness.views.LivenessBaseView
import com.quanerex.android.liveness_detection.liveness.views.LivenessView
import com.quanerex.android.remedies.models.APIResult as RemediesApiResult
import com.quanerex.android.remedies.utils.RemediesController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RetrofitCallback(private val owner: Any, private val action: Int, private val case: Int) :
    Callback<Any?> {
    /**
     * Failures reach the presenter with the same action, so it can tell which request failed.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (case) {
            0 -> (owner as LivenessRemoteClient).presenter.onError(t, action)
            else -> (owner as RemediesController).presenter.onFailure(t, action)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (case) {
            0 -> {
                val presenter = (owner as LivenessRemoteClient).presenter
                // Retrofit yields a null body for unsuccessful HTTP responses as well as empty
                // ones; both end in the final else branch.
                val result = response.body() as APIResult?
                val validationPresenter = presenter as LivenessValidationPresenter
                // Without an attached view the response, errors included, is dropped.
                if (validationPresenter.isViewAttached) {
                    val view = validationPresenter.view as LivenessView
                    if (result != null) {
                        // A redirect is checked before the model type, so it takes precedence over
                        // any model.
                        if (result.isRedirect()) {
                            validationPresenter.scanCallback?.cancel()
                            // For action 3 the redirect is also tracked as a failed liveness
                            // result with code 2.
                            if (action == 3) {
                                validationPresenter.trackLivenessResult(false, 2)
                            }
                            val tracker = validationPresenter.tracker
                            val data = HashMap<String, Any?>()
                            data[tracker.redirectUrlKey] = result.getRedirectUrl()
                            tracker.trackEvent(tracker.redirectEvent, data)
                            // Tracking has already run, so a null view skips only the deeplink
                            // navigation.
                            val baseView = validationPresenter.view as LivenessBaseView?
                            if (baseView != null) {
                                (baseView as AbstractActivity<*, *, *, *>).exitToDeeplink(result.getRedirectUrl())
                            }
                        } else if (result.getModel() is ErrorModel) {
                            validationPresenter.failWithMessage((result.getModel() as ErrorModel).getError())
                        } else if (result.getModel() is InitializationModel) {
                            // Stored before asking for customization, because the customization
                            // branch reads the SDK keys from this model.
                            validationPresenter.initializationModel = result.getModel() as InitializationModel
                            validationPresenter.handleAction("liveness_customization", null)
                        } else if (result.getModel() is CustomizationModel) {
                            // The model is set before initTracker, and tracking info is assigned
                            // to the tracker after it is initialized.
                            validationPresenter.model = result.getModel()
                            validationPresenter.initTracker()
                            val tracker = validationPresenter.tracker
                            tracker.trackingInfo = (result.getModel() as CustomizationModel).getTrackingInfo()
                            validationPresenter.showLanding(0L)
                            // Keys are read through the activity delegate's presenter, not through
                            // validationPresenter directly.
                            val activity = view as AbstractLivenessActivity
                            val activityPresenter = activity.delegate.presenter as LivenessValidationPresenter
                            // FaceTec is initialized only when both keys are present
                            var canInitialize = false
                            // Example: a non-empty device key with a null or empty encryption key
                            // leaves canInitialize false, so the SDK is not initialized.
                            val deviceKey = activityPresenter.initializationModel.getDeviceKeyIdentifier()
                            if (!deviceKey.isNullOrEmpty()) {
                                val encryptionKey = activityPresenter.initializationModel.getPublicFaceScanEncryptionKey()
                                if (!encryptionKey.isNullOrEmpty()) {
                                    canInitialize = true
                                }
                            }
                            if (canInitialize) {
                                val deviceKeyIdentifier = (activity.delegate.presenter as LivenessValidationPresenter)
                                    .initializationModel.getDeviceKeyIdentifier()
                                val encryptionKey = (activity.delegate.presenter as LivenessValidationPresenter)
                                    .initializationModel.getPublicFaceScanEncryptionKey()
                                // Production mode also passes the production key and uses
                                // LivenessInitializeCallback; development mode passes only the two
                                // checked keys with LivenessInitializeCallbackAlt.
                                if ((activity.delegate.presenter as LivenessValidationPresenter)
                                        .initializationModel.isProduction()) {
                                    val productionKey = (activity.delegate.presenter as LivenessValidationPresenter)
                                        .initializationModel.getProductionKey()
                                    FaceTecSDK.initializeInProductionMode(activity, productionKey!!, deviceKeyIdentifier!!, encryptionKey!!,
                                        LivenessInitializeCallback(activity))
                                } else {
                                    FaceTecSDK.initializeInDevelopmentMode(activity, deviceKeyIdentifier!!, encryptionKey!!,
                                        LivenessInitializeCallbackAlt(activity))
                                }
                            }
                        } else if (result.getModel() is ResultModel) {
                            val resultModel = result.getModel() as ResultModel
                            // Code 0 is tracked as success; any other code is tracked as a failure
                            // with that code.
                            validationPresenter.trackLivenessResult(resultModel.getCode() == 0, resultModel.getCode())
                            validationPresenter.resultModel = resultModel
                            validationPresenter.resultReceived = true
                            if (resultModel.canProceed()) {
                                // Writes the success message into FaceTec's global customization
                                // before proceeding, so the result screen can use it.
                                FaceTecCustomization.overrideResultScreenSuccessMessage = resultModel.getSuccessMessage()
                                val callback = validationPresenter.scanCallback
                                // False when there is no scan callback; otherwise whatever
                                // proceedToNextStep returns for the blob.
                                validationPresenter.proceededToNextStep =
                                    callback != null && callback.proceedToNextStep(resultModel.getScanResultBlob())
                            } else {
                                // A result that cannot proceed cancels the scan.
                                validationPresenter.scanCallback?.cancel()
                            }
                        } else if (result.getModel() is UnsupportedModel) {
                            validationPresenter.model = result.getModel()
                            validationPresenter.initTracker()
                            // The UNSUPPORTED state is set before the activity's scheduleDelayed
                            // is called with zero delay.
                            validationPresenter.state = AbstractLivenessPresenter.State.UNSUPPORTED
                            val livenessView = validationPresenter.view as LivenessView?
                            if (livenessView != null) {
                                (livenessView as AbstractLivenessActivity).scheduleDelayed(0L)
                            }
                            val tracker = validationPresenter.tracker
                            tracker.track(tracker.unsupportedEvent)
                        }
                    } else {
                        // A null body is tracked as an API failure and then ends the flow with
                        // failWithMessage(null).
                        validationPresenter.tracker.trackError("failure_api_call", "result api call not instance of API RESULT")
                        validationPresenter.failWithMessage(null)
                    }
                }
            }
            else -> {
                // The remedies presenter gets the body cast to its own result type, null included,
                // and no view check happens here.
                val presenter = (owner as RemediesController).presenter
                presenter.onResult(response.body() as RemediesApiResult?, action)
            }
        }
    }
}

/*
 * Launches a FaceTec session as soon as it is built and handles the SDK's callback with the scan
 * result. It shares state with the presenter: it reads the model's session id and the start times,
 * and writes scanCallback, requestParams, scanStartTime and state. Each result is first tracked as
 * a challenge event. A completed session fills the request params and triggers the
 * "liveness_validation" action in UPLOADING state. Any other result moves the flow to FALLBACK.
 */
package com.quanerex.android.liveness_detection.liveness.processors

import android.content.Context
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import com.quanerex.android.liveness_detection.liveness.activities.AbstractLivenessActivity
import com.quanerex.android.liveness_detection.liveness.models.dto.CustomizationModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.liveness_detection.liveness.views.LivenessView

/**
 * FaceScan processor that launches a FaceTec session and hands its result to the presenter.
 */
internal class FaceTecSessionProcessor(context: Context, @JvmField val presenter: LivenessValidationPresenter) : FaceTecFaceScanProcessor {

    init {
        // The unchecked cast means presenter.model must already be a CustomizationModel when this
        // processor is built; otherwise construction throws. A null sessionId is passed to the SDK
        // as is.
        val sessionID = (presenter.model as CustomizationModel).sessionId
        FaceTecSessionActivity.createAndLaunchSession(context, this, sessionID)
    }


    /**
     * Receives the FaceScan result from the FaceTec SDK, tracks it and prepares the validation request.
     *
     * @param sessionResult result of the FaceTec session, may be null
     */
    override fun processSessionWhileFaceTecSDKWaits(sessionResult: FaceTecSessionResult?, faceScanResultCallback: FaceTecFaceScanResultCallback?) {
        // A null result or status gives a null ordinal, which never equals the success ordinal, so
        // that case takes the fallback branch.
        val statusOrdinal = sessionResult?.status?.ordinal
        val statusName = sessionResult?.status?.name
        val onValidationComplete = System.currentTimeMillis()
        // Both durations end now but start at different marks. For example, with validation
        // started at 1000, FaceTec at 4000 and the callback at 9000, time is 8000 and
        // challengeTime is 5000.
        val time = onValidationComplete - presenter.validationStartTime
        val challengeTime = onValidationComplete - presenter.faceTecStartTime
        val tracker = presenter.tracker
        val challengeParams = HashMap<String, Any?>()
        challengeParams[tracker.timeKey] = time
        challengeParams[tracker.singleTimeKey] = challengeTime
        challengeParams[tracker.challengeResultKey] = statusOrdinal
        challengeParams[tracker.challengeResultDescriptionKey] = statusName
        // The challenge event is sent for every result, successful or not, before the branch
        // below.
        tracker.sendTrack(tracker.challengePath, challengeParams)
        if (statusOrdinal == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY.ordinal) {
            // The SDK waits on this callback, so it is kept on the presenter for the validation
            // step to complete or cancel later.
            presenter.scanCallback = faceScanResultCallback
            val requestParams = presenter.requestParams

            val sessionId = (presenter.model as CustomizationModel).sessionId
            // Keys are only added when a value exists, so a null session id leaves both
            // "session_id" and "facetec_user_agent" out of the shared request map.
            sessionId?.let { requestParams.put("session_id", it) }

            sessionId?.let { FaceTecSDK.createFaceTecAPIUserAgentString(it) }?.let {
                requestParams.put("facetec_user_agent",
                    it
                )
            }

            val faceMap = sessionResult?.faceScanBase64
            if (faceMap != null)
                requestParams.put("face_map", faceMap)

            val auditImages = sessionResult?.auditTrailCompressedBase64
            if (auditImages != null && auditImages.isNotEmpty())
                // Only the first entry of each compressed audit trail array is sent. Empty or null
                // arrays add no key.
                requestParams.put("audit_trail_image", auditImages[0])

            val lowQualityAudit = sessionResult?.lowQualityAuditTrailCompressedBase64
            if (lowQualityAudit != null && lowQualityAudit.isNotEmpty())
                requestParams.put("low_quality_audit_trail_image", lowQualityAudit[0])

            // The clock restarts here so later timing measures from the start of the upload, not
            // from the scan.
            presenter.scanStartTime = System.currentTimeMillis()
            presenter.state = AbstractLivenessPresenter.State.UPLOADING
            presenter.handleAction("liveness_validation", null)
        } else {
            presenter.state = AbstractLivenessPresenter.State.FALLBACK
            // Cancels whatever callback the presenter holds, if one was stored.
            presenter.scanCallback?.cancel()
            (presenter.view as LivenessView?)?.run {
                (this as AbstractLivenessActivity).scheduleDelayed(0)
            }
            // The fallback view is tracked after the state change and the zero-delay schedule on
            // the activity.
            presenter.tracker.trackView(presenter.tracker.fallbackPath)
        }
    }
}

/*
 * Builds analytics events and views on MelidataCore, under paths formed from a base path. Every
 * payload goes through addCommonParams, which adds the session's tracking info, the extra params
 * and, once sessionId is set, a FaceTec user agent. Event tracks go through sendTrack; trackEvent
 * and track are thin aliases of it. View tracks send only the common params. Other classes read
 * the public paths and keys directly; for example, the session processor builds its challenge
 * event from challengePath and the time and result keys.
 */
package com.quanerex.android.liveness_detection.liveness.tracking

import android.content.Context
import com.facetec.sdk.FaceTecSDK
import com.quanerex.android.liveness_detection.liveness.utils.FaceTecProvider
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

/**
 * Tracking class. Handle tracking in the flow between different events.
 */
open class LivenessTracker(basePath: String?, val extraParams:  HashMap<String, Any>?) {
    /**
     * Starts empty, so no user agent is attached until a real id is assigned.
     */
    var sessionId: String? = ""
    /**
     * With a null base path, every path below falls back to this default; genericErrorPath, for
     * example, becomes "/liveness/generic_error".
     */
    private val basePath: String = basePath ?: "/liveness"
    private val errorMessageKey = "error_message"
    private val errorTypeKey = "error_type"
    private val errorCauseKey = "error_cause"
    val deeplinkKey = "deeplink"
    private val typeKey = "type"
    private val startOnReadyKey = "start_on_ready"
    private val userAgentKey = "facetec_user_agent"
    private val faceTecProvider = FaceTecProvider()

    /**
     * this.basePath refers to the non-null property; the nullable constructor parameter of the
     * same name would otherwise shadow it. All paths are built once, at construction.
     */
    private val genericErrorPath = "${this.basePath}/generic_error"
    private val businessErrorPath = "${this.basePath}/business_error"
    private val unsupportedPath = "${this.basePath}/unsupported"
    val redirectPath = "${this.basePath}/redirect"
    private val actionPath = "${this.basePath}/action"
    val permissionsAskPath = "${this.basePath}/permissions/ask"
    val permissionDeniedPath = "${this.basePath}/permissions/denied"
    val permissionAcceptedPath = "${this.basePath}/permissions/accepted"
    /**
     * The var paths can be reassigned by other code, while the val paths stay fixed to the base
     * path.
     */
    var permissionViewPath = "${this.basePath}/permission"
    var landingPath = "${this.basePath}/landing"
    var fallbackPath = "${this.basePath}/fallback"
    var deviceNotSupportedPath = "${this.basePath}/device_not_supported"
    var initializationPath = "${this.basePath}/initialization"
    var validationPath = "${this.basePath}/validation"
    var challengePath = "${this.basePath}/challenge"
    var resultPath = "${this.basePath}/result"
    var faceTecOvalPath = "${this.basePath}/face_tec_oval"
    var faceTecRetryPath = "${this.basePath}/face_tec_retry"
    val faceTecOpenedPath = "${this.basePath}/face_tec/opened"
    val faceTecClosedPath = "${this.basePath}/face_tec/closed"
    val faceTecStatusPath = "${this.basePath}/face_tec/status"
    val redirectEvent = redirectPath
    val unsupportedEvent = unsupportedPath
    val redirectUrlKey = "redirect_url"
    val elapsedTimeKey = "elapsed_time"
    val timeSinceCloseKey = "time_since_close"
    val faceTecStatusCodeKey = "face_tec_status_code"
    val faceTecStatusDescriptionKey = "face_tec_status_description"
    val faceTecSuccessKey = "face_tec_success"

    /**
     * The tracking data the session's customization gives; every event carries it.
     */
    var trackingInfo: Map<String, Any?>? = null

    val paramsKey = "params"
    val initializationStatusKey = "initialization_status"
    val initializationDescriptionKey = "initialization_description"
    val initializationResultKey = "initialization_result"
    val timeKey = "time"
    val singleTimeKey = "single_time"
    val challengeResultKey = "challenge_result"
    val challengeResultDescriptionKey = "challenge_result_description"
    val successKey = "success"
    val livenessResultKey = "liveness_result"
    val uploadTimeKey = "upload_time"
    val challengeCompletedTimeKey = "challenge_completed_time"
    val voiceGuidanceStatusKey = "voice_guidance_status"


    /**
     * The context is ignored; the tracker gets the default base path and no extra params.
     */
    constructor(context: Context?): this(null, null)

    /**
     * Merge order is caller params, then trackingInfo, then extraParams, then the user agent, and
     * each later putAll overwrites equal keys. For example, params {"time": 5} with extraParams
     * {"time": 9} sends 9.
     */
    fun addCommonParams(params: Map<String, Any?>?): MutableMap<String, Any?> {
        var commonParams = OnboardingDataSource.toMutableMap(params)
        trackingInfo?.let {
            commonParams.putAll(it)
        }
        extraParams?.let {
            commonParams.putAll(it)
        }
        // sessionId is a mutable property and cannot be smart-cast, so the non-empty check here is
        // what makes the !! below hold.
        if (!sessionId.isNullOrEmpty()) {
            commonParams[userAgentKey] = FaceTecSDK.createFaceTecAPIUserAgentString(sessionId!!)
        }
        return commonParams
    }

    fun trackAction(type: String?, startOnReady: Boolean) {
        val trackParams = hashMapOf<String, Any?>(
                typeKey to type,
                startOnReadyKey to startOnReady
        )
        sendTrack(actionPath, trackParams)
    }

    /**
     * Track generic error.
     */
    fun trackError(errorType: String?, errorCause: String?) {
        val trackParams = hashMapOf<String, Any?>(errorTypeKey to errorType)
        val cause = errorCause?.replace("([0-9]+)\\.([0-9]+)\\.([0-9]+)\\.([0-9]+)".toRegex(), "***.***.***.***")
        trackParams[errorCauseKey] = cause
        sendTrack(genericErrorPath, trackParams)
    }

    fun sendTrack(path: String, params: Map<String, Any?>?) {
        val trackParams = addCommonParams(params)
        // The final payload always includes the common params, even when params is null.
        MelidataCore.newEventTrack(path).withData(trackParams).send()
    }

    fun trackEvent(path: String, data: Map<String, Any?>?) = sendTrack(path, data)

    fun track(path: String) = sendTrack(path, null)

    fun trackView( view: String?) {
        // A view track carries no payload of its own, only the merged common params.
        val tparams: MutableMap<String, Any?> = addCommonParams(hashMapOf<String, Any?>())
        val builder: TrackBuilder = MelidataCore.newViewTrack(view)
        builder.withData(tparams)
        builder.send()
    }

}

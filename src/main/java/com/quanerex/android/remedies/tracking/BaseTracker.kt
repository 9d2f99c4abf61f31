package com.quanerex.android.remedies.tracking

import com.quanerex.android.melidata.MelidataCore

/**
 * Abstract helper class to encapsulate common tracking logic
 */
abstract class BaseTracker(basePathOrNull: String?, var extraData: Map<String, Any?>?) {
    /**
     * Paths are joined without a separator, so a base path needs a trailing "/": "/kyc/iv/" +
     * "generic_error" gives "/kyc/iv/generic_error".
     */
    @JvmField
    val basePath: String = basePathOrNull ?: "/kyc/iv/"

    val onBackPressedPath = "${basePath}on_back_pressed"
    val resolveModelPath = "${basePath}resolve_model"
    val unsupportedDeeplinkPath = "${basePath}unsupported_deeplink"
    val businessErrorPath = "${basePath}business_error"
    val genericErrorPath = "${basePath}generic_error"

    /**
     * API error tracking method
     */
    fun trackBusinessError(errorMessage: String?, apiCallId: Int) {
        val data = mutableMapOf<String, Any?>(
            "error_message" to errorMessage,
            "api_call_identificator" to apiCallId
        )

        trackEvent(businessErrorPath, data)
    }

    /**
     * Generic error tracking method.
     * IPv4 addresses in the error cause are masked.
     */
    fun trackGenericError(errorType: String?, errorCause: String?) {
        val data = mutableMapOf<String, Any?>(
            "error_type" to errorType,
            "error_cause" to errorCause?.replace(
                "([0-9]+)\\.([0-9]+)\\.([0-9]+)\\.([0-9]+)".toRegex(),
                "***.***.***.***"
            )
        )

        trackEvent(genericErrorPath, data)
    }

    /**
     * Common tracking logic to all events.
     * Enriches the given data Map with the entire remedies data for this instance
     */
    fun trackEvent(path: String, data: MutableMap<String, Any?>) {
        // extraData is merged into the caller's map in place, replacing entries with the same key.
        MelidataCore.newEventTrack(path)
            .withData(data.apply { extraData?.let { putAll(it) } }).send()
    }

    fun trackResolveModel(modelId: String?, deeplink: String?, actionType: String?) {
        val data = mutableMapOf<String, Any?>(
            "model_id" to modelId,
            "deeplink" to deeplink,
            "action_type" to actionType
        )

        trackEvent(resolveModelPath, data)
    }

    /**
     * Tracks a view whose path is relative to the base path
     */
    fun trackRelativeEvent(path: String, data: Map<String, Any?>?) {
        // Sent as a view, not an event; data is copied, and extraData is not added.
        MelidataCore.newViewTrack(this.basePath + path)
            .withData(HashMap<String, Any?>().apply {
                data?.let { putAll(it) }
            }).send()
    }
}

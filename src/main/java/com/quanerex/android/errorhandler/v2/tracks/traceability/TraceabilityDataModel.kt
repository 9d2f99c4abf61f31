package com.quanerex.android.errorhandler.v2.tracks.traceability

/**
 * rumSessionId defaults to an empty string, so callers only need to pass inferredRequests.
 */
data class TraceabilityDataModel(
    val inferredRequests: List<Map<String, String>>,
    /**
     * This field is deprecated and its value will be empty. Do no use it anymore.
     */
    @Deprecated(
        """This field is no longer used and its value will be empty. It may be removed in
        future version without prior notice"""
    )
    @Suppress("UnusedPrivateMember")
    val rumSessionId: String = ""
)

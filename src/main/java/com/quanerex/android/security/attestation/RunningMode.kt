package com.quanerex.android.security.attestation

/**
 * The modes in which the attestation can run.
 *
 *  @param representation - will describe the running mode from each type.
 */
enum class RunningMode(
    var representation: String
) {
    /**
     * Runs the attestation and publishes the result.
     */
    PUBLISH_RESULT("publish_result"),

    /**
     * Runs the attestation but will NOT publish the result.
     */
    PREFETCH("prefetch_only"),

    /**
     * Runs the attestation but will NOT publish the result, forcing a re-fetch.
     */
    REFETCH("refetch_only"),

    /**
     * Publishes the result from the cache.
     */
    CACHE_ONLY("cache_only"),

    PREPARE("prepare"),

    SYNC("sync");

    /**
     * Tracking sends this string, e.g. "prefetch_only", so renaming a constant leaves tracked
     * values unchanged.
     */
    override fun toString(): String {
        return representation
    }
}

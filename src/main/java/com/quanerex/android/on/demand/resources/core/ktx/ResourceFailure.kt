package com.quanerex.android.on.demand.resources.core.ktx

/**
 * Represents a failed resource loading operation.
 *
 * @property resourceName Name of the resource that failed to load.
 * @property cause Throwable describing the error that occurred during the loading operation.
 */
data class ResourceFailure(
    val resourceName: String,
    val cause: Throwable
) : ResourceResult() {
    /**
     * Replaces the data-class default so the output starts with Failure rather than
     * ResourceFailure.
     */
    override fun toString() = "Failure(resourceName=$resourceName, cause=$cause)"
}

package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View

/**
 * Represents a failed resource loading operation associated with a [View].
 *
 * @property resourceName Name of the resource that failed to load.
 * @property view Target [View] where the resource was intended to be rendered.
 * @property cause Throwable describing the error that caused the failure.
 */
data class ViewResourceFailure(
    val resourceName: String,
    val view: View?,
    val cause: Throwable
) : ViewResourceResult() {
    /**
     * Uses the same Failure label as ResourceFailure, so only the view field tells the two apart
     * in logs.
     */
    override fun toString() = "Failure(resourceName=$resourceName, view=$view, cause=$cause)"
}

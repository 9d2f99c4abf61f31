package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View
import okio.Source

/**
 * Represents a successful resource loading operation associated with a [View].
 *
 * @property resourceName Name of the loaded resource.
 * @property view Target [View] of the resource, if available.
 * @property source [Source] containing the loaded resource data, if available.
 */
data class ViewResourceSuccess(
    val resourceName: String,
    val view: View?,
    val source: Source?
) : ViewResourceResult() {
    /**
     * Shares the Success label with ResourceSuccess, so the printed view field is the only visible
     * difference in logs.
     */
    override fun toString() = "Success(resourceName=$resourceName, view=$view, source=$source)"
}

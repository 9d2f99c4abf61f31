package com.quanerex.android.on.demand.resources.core.ktx

import android.view.View
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import okio.Source

/**
 * Implementation of [ViewLoadListener] that forwards loading events to a callback.
 *
 * This class allows external components to react to resource loading results (success or failure)
 * without implementing the listener interface directly.
 *
 * @param callback Lambda invoked when a resource loading operation completes.
 */
class CallbackResourceListener(
    private val callback: (ViewResourceResult) -> Unit
) : ViewLoadListener {

    /**
     * Called when a resource has been successfully loaded.
     *
     * @param resourceName Name of the resource.
     * @param view Target [View] of the resource, if available.
     * @param source Source containing the loaded resource data, if available.
     */
    override fun onSuccess(resourceName: String, view: View?, source: Source?) {
        // Success and failure both reach the same callback, which tells them apart by the
        // ViewResourceResult subtype.
        callback(ViewResourceSuccess(resourceName, view, source))
    }

    /**
     * Called when a resource fails to load.
     *
     * @param resourceName Name of the resource.
     * @param view Target [View] affected by the failure, if available.
     * @param cause Throwable describing the failure.
     */
    override fun onFailure(resourceName: String, view: View?, cause: Throwable) {
        // The view is passed through as given and may be null, while cause is always non-null.
        callback(ViewResourceFailure(resourceName, view, cause))
    }
}

/*
 * Reacts to a failed resource load and does nothing on success. The untyped target is cast
 * according to handlerType, so the two constructor arguments must agree or the cast throws
 * ClassCastException.
 */
package com.tortadex.android.components.util

import android.view.View
import android.widget.ImageView
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener
import com.quanerex.android.remedy.unified_onboarding.widgets.LogoWidget
import okio.Source

class ResourceErrorHandler(
    private val target: Any,
    private val handlerType: Int
) : FileLoadListener {

    override fun onSuccess(resourceName: String, source: Source) {}

    override fun onFailure(resourceName: String, cause: Throwable) {
        with(target) {
            // 0 expects a () -> Unit; 1 expects an ImageView, which is hidden and reported to
            // CrashReporter; any other value expects a LogoWidget, whose host is notified.
            when (handlerType) {
                0 -> (this as () -> Unit).invoke()
                1 -> {
                    (this as ImageView).visibility = View.GONE
                    CrashReporter.reportCrash(
                        "LOAD_IMAGE",
                        "Resource name: $resourceName",
                        TrackableException("There was an error loading the image", cause)
                    )
                }
                else -> (this as LogoWidget).host.onResourceError()
            }
        }
    }
}

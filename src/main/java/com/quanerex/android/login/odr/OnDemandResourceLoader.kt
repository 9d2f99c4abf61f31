/*
 * Renders a named on-demand resource into an optional ImageView and reports problems to
 * CrashReporter, with separate messages for a failed fetch and a failed render.
 */
package com.quanerex.android.login.odr

import android.widget.ImageView
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.on.demand.resources.core.ktx.CallbackResourceListener
import com.quanerex.android.on.demand.resources.core.ktx.ResourceFailure
import com.quanerex.android.on.demand.resources.core.ktx.ViewResourceFailure
import com.quanerex.android.on.demand.resources.core.ktx.renderWithBuilder
import com.quanerex.android.on.demand.resources.core.ktx.withListener

class OnDemandResourceLoader {

    /**
     * Does nothing when view is null. The resource name goes into both failure messages, so each
     * report names the resource that failed.
     */
    fun load(resourceName: String, view: ImageView?) {
        view?.renderWithBuilder(resourceName) {
            // Result listener: only a ResourceFailure is reported, and every other result is
            // ignored.
            withListener { result ->
                if (result is ResourceFailure) {
                    CrashReporter.reportException(
                        TrackableException("Login: Could not get ODR image. Resource name: $resourceName")
                    )
                }
            }
            withViewListener(CallbackResourceListener {
                if (it is ViewResourceFailure) {
                    CrashReporter.reportException(
                        TrackableException("Login: Could not render ODR image. Resource name: $resourceName")
                    )
                }
            })
            // The builder block has to yield the configured builder, so the receiver is returned
            // explicitly as the last expression.
            this
        }
    }
}

/*
 * Reports remote image render failures as trackable crash exceptions that carry the resource name
 * and cause; a successful render needs no action.
 */
package com.quanerex.android.authchallenges.commons.ui.activity

import android.view.View
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import okio.Source

internal class OdrRenderListener : ViewLoadListener {

    override fun onSuccess(resourceName: String, view: View, source: Source) {
        // no-op
    }

    override fun onFailure(resourceName: String, view: View, cause: Throwable) {
        // This message differs from the load-failure text in OdrImageCallback, so render and load
        // failures can be told apart.
        CrashReporter.reportException(
            TrackableException(
                "AuthChallenges: Could not render ODR image. Resource name: $resourceName",
                cause
            )
        )
    }
}

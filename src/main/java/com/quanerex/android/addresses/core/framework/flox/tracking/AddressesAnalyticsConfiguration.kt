/*
 * Supplies the screen name, track flag and extra params for analytics; extra params are recomputed
 * on every call from flox's view dimensions, with the constructor's dimensions added last so they
 * win on a shared key.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import com.google.android.play.core.appupdate.MergedHelpers
import com.quanerex.android.analytics.AnalyticsTrackable
import com.quanerex.android.flox.engine.Flox
import java.io.Serializable

class AddressesAnalyticsConfiguration(
    private val flox: Flox,
    private val path: String,
    private val dimensions: Map<Int, String>,
    private val shouldTrack: Boolean
) : Serializable, AnalyticsTrackable {

    override fun getScreenName() = path

    override fun shouldTrack() = shouldTrack

    override fun getExtraParams() = MergedHelpers.analyticsDimensions(flox, "view") + dimensions
}

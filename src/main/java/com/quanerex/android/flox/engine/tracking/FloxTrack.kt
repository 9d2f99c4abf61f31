package com.quanerex.android.flox.engine.tracking

import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo
import java.io.Serializable

/**
 * One track of a [FloxTracking]: the [provider] that sends it ("melidata", "google_analytics",
 * "no_track") and its [data].
 */
@TypeInfo(property = "provider")
@SubTypes(
    value = [
        SubType(name = "melidata", value = FloxMelidataTrack::class),
        SubType(name = "google_analytics", value = FloxGoogleAnalyticsTrack::class)
    ]
)
open class FloxTrack<T : FloxTrack.Data>(
    val provider: String?,
    open val data: T?
) : Serializable {

    /** What every track's data tells: its type ("view", "event" ...). */
    interface Data : Serializable {
        val type: String?
    }
}

/*
 * Holds the arguments of a Melidata track request, each keyed property delegated to f over the
 * request's args. The init block then derives fragment, utmData and httpUrl from the nested
 * platform map, so those three are set at construction, while validationError is filled in later
 * by MelidataTrackAction.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.melidata

import android.net.Uri
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class MelidataArgs(args: ReadOnlyMap) {

    val platform: Map<String, Any>? by f(args, "platform")
    val type: String? by f(args, "type")
    val path: String? by f(args, "path")

    val eventData: Map<String, Any>? by f(args, "event_data")
    val deeplink: String? by f(args, "melidata-tracking-deeplink")
    val streamName: String? by f(args, "stream_name")
    val experiments: Map<String, Any>? by f(args, "experiments")
    val applicationInfo: Map<String, Any>? by f(args, "application")

    var validationError: String? = null
    var utmData: Map<*, *>? = null
    val httpUrl: String?
    var fragment: String? = null

    init {
        fragment = platform?.get("fragment") as? String
                ?: deeplink?.let {
            Uri.parse(it).fragment
        }

        // Retrieve utm data from http object
        utmData = ((platform?.get("http") as? Map<*, *>)?.get("utm") as? Map<*, *>)?.takeIf {
            // An empty utm map becomes null, so no utm data is attached to the track.
            it.isNotEmpty()
        }

        // Retrieve http_url data from http object
        httpUrl = (platform?.get("http") as? Map<*, *>)?.get("http_url") as? String
    }
}

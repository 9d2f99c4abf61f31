/*
 * Exposes the track_analytics arguments as nullable properties, each delegated to f with the
 * argument map and a key name.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

internal class TrackAnalyticsSettings(args: ReadOnlyMap) {

    val path: String? by f(args, "path")
    val type: String? by f(args, "type")
    val action: String? by f(args, "action")
    val category: String? by f(args, "category")
    val label: String? by f(args, "label")
    /**
     * This is a Double, which TrackAnalyticsAction converts with toInt before sending an event.
     */
    val value: Double? by f(args, "value")
    val userId: String? by f(args, "user_id")
    val campaign: String? by f(args, "")
    val nonInteraction: Boolean? by f(args, "nonInteraction")
}

/*
 * Reads the tracking call's optional type and its data map, with an empty map passed as the
 * default.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.firebase

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class TrackFirebaseArgs(args: ReadOnlyMap) {
    val type: String? by f(args, "type")
    val data: Map<String, Any?> by args.withDefault(emptyMap(), "data")
}

/*
 * elevation is delegated to f with the argument map and the public key "bar_elevation".
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class ElevationArgs(args: ReadOnlyMap) {

    val elevation: String? by f(args, ELEVATION_KEY)

    companion object {
        const val ELEVATION_KEY = "bar_elevation"
    }
}

/*
 * Exposes the title and data entries of the argument map, each delegated to f.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class ShareArgs(args: ReadOnlyMap) {
    val title: String? by f(args, "title")
    val data: String? by f(args, "data")
}

/*
 * Holds the arguments of a bug report. Each property is delegated to f with the key taken from the
 * first element of a matching pair on TrackBugAction, and only type is declared nullable.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

internal class TrackBugSettings(args: ReadOnlyMap) {
    val type: String? by f(args, TrackBugAction.typePair.first)
    val message: String by f(args, TrackBugAction.messagePair.first)
    val stackTrace: String by f(args, TrackBugAction.stacktracePair.first)
    val frontendName: String by f(args, TrackBugAction.frontendNamePair.first)
    val frontendVersion: String by f(args, TrackBugAction.frontendVersionPair.first)
    val url: String by f(args, TrackBugAction.urlPair.first)
}

/*
 * Wraps custom-tab arguments: url and topbar_color may be null, while show_title and keep_on_stack
 * are given defaults of false and true.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class OpenCustomTabArgs(args: ReadOnlyMap) {
    val url: String? by f(args, null)
    val showTitle: Boolean by args.withDefault(false, "show_title")
    val color: String? by f(args, "topbar_color")
    val keepOnStack: Boolean by args.withDefault(true, "keep_on_stack")
}

/*
 * Exposes a request's optional screens group argument through a nullable accessor function.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import retrofit2.adapter.rxjava2.f

class ScreenGroupArgs(args: ReadOnlyMap) {
    private val screenGroup: String? by f(args, "screens_group")
    fun screenGroup(): String? = screenGroup
}

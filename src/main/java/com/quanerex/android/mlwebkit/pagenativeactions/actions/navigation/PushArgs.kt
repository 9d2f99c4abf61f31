/*
 * Wraps push request arguments as delegated properties. Deeplink and screens group stay private
 * behind accessor functions; replace defaults to false, and transition defaults to Push's value.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap
import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition
import retrofit2.adapter.rxjava2.f

class PushArgs(args: ReadOnlyMap) {
    private val deeplink: String? by f(args, null)
    fun deeplink(): String? = deeplink

    val replace: Boolean by args.withDefault(
        false,
        null
    )

    private val screensGroup: String? by f(args, "screens_group")
    fun screensGroup(): String? = screensGroup

    val transition: String by args.withDefault(
        NavigationTransition.Push.value,
        null
    )
}

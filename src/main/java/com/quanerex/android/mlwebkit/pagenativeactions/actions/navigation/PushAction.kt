/*
 * Handles the "push" page action. It reads the deeplink, replace flag, screens group and
 * transition from PushArgs, matches the transition string to a NavigationTransition, and asks the
 * page navigator to open the deeplink. The navigator's boolean answer becomes a success or an
 * error JsResult.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.net.Uri
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition

open class PushAction : PageNativeAction<PageActionContext> {

    final override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "push"

    final override suspend fun execute(
        action: NativeActionRequest,
        pageContext: PageActionContext
    ): JsResult {
        val pushArgs = PushArgs(action.args)
        val deeplinkAsString = pushArgs.deeplink()
        if (deeplinkAsString.isNullOrEmpty()) {
            return JsResult.error("Deeplink can't be null or empty")
        }
        val transitionValue = pushArgs.transition
        // A transition string that matches no enum value falls back to Push instead of producing
        // an error.
        val transition = NavigationTransition.values().firstOrNull {
            it.value == transitionValue
        } ?: NavigationTransition.Push
        val deeplink = Uri.parse(deeplinkAsString)

        // A null navigation makes the chain null, and the == true comparison turns that into
        // false. It is then reported with the same error as a navigator refusal.
        val result = (pageContext.navigation as NavigationActions?)?.run {
            // uri, replace, screens group, transition
            navigator.navigate(
                deeplink,
                pushArgs.replace,
                pushArgs.screensGroup(),
                transition
            )
        } == true

        return if (result) {
            JsResult.success()
        } else {
            JsResult.error("There is not a native screen tha can handle this deeplink: $deeplinkAsString")
        }
    }
}

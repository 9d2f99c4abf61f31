package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory
import com.quanerex.android.mlwebkit.core.navigation.NavigationHistory2
import com.quanerex.android.mlwebkit.core.navigation.NavigationState
import com.quanerex.android.mlwebkit.page.navigation.NavigationActions
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import kotlin.math.abs

/**
 * This action allow pop n screens from the Stack or the History.
 *
 * Action: pop
 *
 * Arguments:
 * - screens (number) (optional / default = 1): number of screens to pop.
 *
 * - isHistoryEnabled (boolean) (optional / default = false): flags that set the type of the pop.
 *   false: will pop n screens from the stack.
 *   true: will pop through the web view history, falling back to the stack when it can't go back.
 */
open class PopAction : PageNativeAction<PageActionContext> {

    final override val category: ActionFlags = ActionFlags.FLAG_TWO
    override val action: String = "pop"

    override suspend fun execute(
        action: NativeActionRequest,
        pageContext: PageActionContext
    ): JsResult = popNavigation(action, pageContext)

    open suspend fun popNavigation(
        action: NativeActionRequest,
        pageContext: PageActionContext
    ): JsResult {
        val popArgs = PopArgs(action.args)
        val screensToClose = popArgs.screensToClose.toInt()
        val isHistoryEnabled = popArgs.isHistoryEnabled
        val navigationHistory =
            pageContext.history.value

        if (isHistoryEnabled) {
            // Refreshes the back/forward snapshot of the web view and takes its last index
            val totalItemsInStackHistory: Int =
                navigationHistory?.let { history ->
                    history.backForwardList = history.webView?.copyBackForwardList()
                    val backForwardList = history.backForwardList
                    val state = if (backForwardList == null) {
                        NavigationHistory2(-1, emptyList())
                    } else {
                        val items = ArrayList<NavigationState>()
                        for (index in 0 until backForwardList.size) {
                            val item = backForwardList.getItemAtIndex(index)
                            items.add(
                                NavigationState(index, item?.url, item?.originalUrl, item?.title)
                            )
                        }
                        NavigationHistory2(backForwardList.currentIndex, items)
                    }
                    state.items?.indices?.last
                } ?: 0

            val webView = navigationHistory?.webView.takeIf { webView ->
                webView?.canGoBackOrForward(abs(screensToClose) * -1) ?: false
            }
            webView?.goBackOrForward(abs(screensToClose) * -1)

            if (webView == null) {
                (pageContext.navigation as NavigationActions?)?.navigator?.finishWithResult(screensToClose - totalItemsInStackHistory)
            }
        } else {
            (pageContext.navigation as NavigationActions?)?.navigator?.finishWithResult(screensToClose)
        }
        return JsResult.success()
    }
}

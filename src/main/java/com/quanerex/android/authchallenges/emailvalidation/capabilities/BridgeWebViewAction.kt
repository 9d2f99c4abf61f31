/*
 * Stores the page's navigation bridge when the page runs this native action with an initialization
 * flag, so native code can later push messages into that page through callJsMethod. execute must
 * run with bridge_webview set to true before callJsMethod is used, otherwise callJsMethod throws a
 * TrackableException.
 */
package com.quanerex.android.authchallenges.emailvalidation.capabilities

import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebKitBridge
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext

/**
 * Native action that keeps the webview bridge to call JS methods from auth challenges
 */
internal class BridgeWebViewAction : PageNativeAction<PageActionContext> {

    /**
     * Stays null until an initialization call, and is kept across every later call.
     */
    private var bridgeAction: WebKitBridge? = null

    override val category = ActionFlags.FLAG_ONE

    override val action = "bridge_webview"

    override suspend fun execute(nativeActionRequest: NativeActionRequest, api: PageActionContext): Any? {

        // Missing args, a missing key or a non-Boolean value all give false, which leaves the
        // stored bridge unchanged.
        val initializationCall = nativeActionRequest.args?.getOrDefault("bridge_webview", false) as? Boolean ?: false
        if (initializationCall) {
            // Updating the bridge only on initialization, not on every call
            bridgeAction = api.navigationApi
        }

        return JsResult {}
    }

    fun callJsMethod(method: String, payload: Any?) {
        bridgeAction?.sendMessage(method, payload)
            ?: throw TrackableException("Auth challenges: execute JS method called without initialize bridge native action")
    }
}

/*
 * Shows a native modal when the page sends "show_modal" and reports the user's choice back to the
 * page. The five arguments are read into an EVChallengesModalEvent. They are then copied into one
 * AndesModalBuilder that is kept for the action's lifetime. The builder's click and dismiss
 * callbacks send messages through the page's navigation API. Args that are missing or empty make
 * the call return an error without showing anything.
 */
package com.quanerex.android.authchallenges.emailvalidation.actions.modal

import androidx.fragment.app.FragmentActivity
import com.quanerex.android.authchallenges.components.andes.builder.AndesModalBuilder
import com.quanerex.android.mlwebkit.core.action.ActionFlags
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext
import com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction

internal class ShowModalAction(private val context: FragmentActivity) : PageNativeAction<WebViewApi> {
    override val action = "show_modal"
    override val category = ActionFlags.FLAG_TWO
    private val modalBuilder = AndesModalBuilder()

    override suspend fun execute(request: NativeActionRequest, webViewApi: WebViewApi): JsResult {
        val ctx = webViewApi as PageActionContext
        // If the args are not a map, this gives null, and the call ends in the error result.
        val requestArgs = request.args as? Map<String, *>
        val eventDetail = requestArgs
            ?.let {
                listOf(
                    it["title"] as? String,
                    it["subtitle"] as? String,
                    it["assetName"] as? String,
                    it["primaryButtonText"] as? String,
                    it["secondaryButtonText"] as? String
                )
                    // Every argument must be present and non-empty
                    .takeIf { args -> args.all { arg -> !arg.isNullOrEmpty() } }
            }?.filterNotNull()
            ?.let {
                // After the takeIf check, filterNotNull keeps all five values in order, so indexes
                // 0 to 4 match the constructor. For example, an empty subtitle "" makes takeIf
                // return null, and the action replies "Invalid args received".
                EVChallengesModalEvent(it[0], it[1], it[2], it[3], it[4])
            }

        return eventDetail?.let { event ->
            val webKitJavascriptApi = ctx.navigationApi
            // The same builder is reused, so each call overwrites every field set here before
            // building.
            modalBuilder.apply {
                title = event.title
                description = event.subtitle
                illustrationId = event.assetName
                primaryActionText = event.primaryButtonText
                secondaryActionText = event.secondaryButtonText
                closeable = true
                onPrimaryActionClick = {
                    webKitJavascriptApi.sendMessage("modalPrimaryActionCalled", null)
                }
                onSecondaryActionClick = {
                    webKitJavascriptApi.sendMessage("modalSecondaryActionCalled", null)
                }
                onDismiss = {
                    webKitJavascriptApi.sendMessage("modalDismissActionCalled", null)
                }
            }
            // The result is success as soon as the modal is shown, before any button is pressed.
            // The user's choice reaches the page later through the callbacks.
            modalBuilder.buildWith(context)
                .show(context)
            JsResult.success()
        } ?: JsResult.error("Invalid args received")
    }
}

/*
 * Adapts a pair of objects to one of several callback interfaces. Each override casts first and
 * second to the types it expects, so an instance works only through the interface whose casts
 * match what it was built with; a call through any other interface throws ClassCastException.
 * execute has the longest path: it parses a JSON message from the web view, reports a parse
 * overflow, and hands recognised message types to the component as a command.
 */
package com.tortadex.android.components.ui.component

import com.google.android.gms.maps.GoogleMap
import com.quanerex.android.action.bar.ActionListener
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxViewContract
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.HeaderNavigation
import com.quanerex.android.flox.engine.performers.PerformerCallback
import com.quanerex.android.dynamic.core.WebViewCommand
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.mlwebkit.webkitcomponent.utils.ExecutableTask
import com.quanerex.android.remedy.challenges.fragments.OptionRankedFragment
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.core.dialogs.RemedyDialogListener
import com.quanerex.android.remedy.dtos.PopUp
import kotlin.jvm.internal.Ref.BooleanRef
import java.util.LinkedHashMap

class PairedCallback(
    val first: Any,
    val second: Any) : GoogleMap.OnMapLoadedCallback, PerformerCallback,
    ActionListener, ExecutableTask, RemedyDialogListener {

    override fun performEvents(): Boolean {
        val target = first as Flox
        val headerNavigation = second as HeaderNavigation
        target.performEvents(headerNavigation.events)
        // The header's flag is returned as the result, but only after the header's events have
        // been handed to the Flox.
        return headerNavigation.isDisableDefault
    }

    override fun onFinish() {
        val (firstView, secondView) = first as BooleanRef to second as AddressesFloxViewContract
        with(firstView) {
            // The addresses fragment is cleared only while the shared flag is still false; once
            // the flag is set to true, finishing leaves the fragment alone.
            if (!element) secondView.clearAddressesFragment()
        }
    }

    override fun onAction(dialog: RemedyDialog) {
        val target = first as OptionRankedFragment
        val popUp = second as PopUp
        dialog.dismiss()
        // If the primary button or its value is missing, orEmpty turns it into an empty string.
        // The dialog is always dismissed before the value is set.
        target.mainViewModel.setSelectedValue(popUp.primaryButton?.value.orEmpty())
    }

    override fun onMapLoaded() {
        StaticMapComponentLayout.showMapWithMarker(first as StaticMapComponentLayout, second as String)
    }

    override fun execute() {
        val webViewComponent = first as WebViewComponent
        val responseMessage = second as String
        val jsonBridge = webViewComponent.jsonBridge
        val url = webViewComponent.webView?.url
        val jsonMap: Map<*, *> = try {
            jsonBridge.gson.fromJson(responseMessage, Map::class.java)
        } catch (error: StackOverflowError) {
            val message = error.message
            val errorExtraMessage = mutableMapOf("json_map_string" to responseMessage as Any?)
            jsonBridge.reportError(
                message,
                errorExtraMessage,
                error,
                url,
            )
            // An empty map has no message_type, so the when below matches nothing and no command
            // is launched.
            LinkedHashMap<Any?, Any?>()
        }
        val messageType = jsonMap["message_type"] as String?
        when {
            messageType in listOf(
                "connect",
                "js_request",
                "js_multi_request",
                "js_execution_result"
            ) &&
                    (messageType != "js_multi_request" || (jsonMap["args"] as? List<*>)?.isNotEmpty() == true) -> {
                webViewComponent.launchCoroutineIOThread(WebViewCommand(webViewComponent, jsonMap["message_type"] as String, jsonMap, 4))
            }
        }
    }
}

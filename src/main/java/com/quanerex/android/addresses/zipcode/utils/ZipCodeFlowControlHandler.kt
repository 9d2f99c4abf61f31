/*
 * Handles a flow-control message from the web view by dispatching on the "action" entry of a map
 * argument. Each branch answers the callback first and then acts on the host, which it casts to
 * ZipCodeFinderWebViewActivity. It either returns to the start of the history, notifies that the
 * flow was canceled, or reports an error for a missing or unknown action. Arguments that are not a
 * map get no response.
 */
package com.quanerex.android.addresses.zipcode.utils

import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy

class ZipCodeFlowControlHandler : Strategy {
    override fun handle(linker: WebViewHost, args: Any, callback: ResultCallback) {
        if (args is Map<*, *>) {
            val action = (args as Map<String, Any?>)["action"] as String?
            when (action) {
                "redirect_to_home" -> {
                    callback.respond(mapOf("result".to("ok")), null)
                    // Goes back to the first page of the web view history
                    val webViewComponent = (linker as ZipCodeFinderWebViewActivity).webViewComponent!!
                    // Moving by minus the current index lands on entry 0; for example, at index 3
                    // it moves -3.
                    webViewComponent.goBackOrForward(-webViewComponent.navigationHistory!!.currentIndex)
                }
                "cancel_flow" -> {
                    callback.respond(mapOf("result".to("ok")), null)
                    (linker as ZipCodeFinderWebViewActivity).notifyFlowCanceled()
                }
                else -> {
                    // A null or unrecognized action falls here. The error text goes back in the
                    // second argument of respond, and the host also reports it.
                    callback.respond(mapOf("result".to(
                            "Expected an object like {\"topic\": \"my_topic\", \"event_method\": \"my_method\"}")),
                            "Action not provided to Flow Control method.")
                    (linker as ZipCodeFinderWebViewActivity).reportError(Throwable("Action not provided to Flow Control method."))
                }
            }
        }
    }

}

/*
 * Validates a tracking request coming from the web view and forwards it to FirebaseTrackerSender.
 * handle runs its checks in a fixed order and keeps the message of the first one that fails. It
 * answers through the callback with either "Success" or an error map whose cause is
 * validation_error and whose info is the message. The type, data and errorMessage fields are
 * overwritten on each call.
 */
package com.quanerex.android.mlwebkit.webkitcomponent.strategy.firebasetracker

import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.WebViewHost
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy

class FirebaseTrackerStrategy : Strategy {

    private lateinit var data: Map<*, *>
    private var type: String? = null
    private val errorTag = "validation_error"
    private var errorMessage: String? = null

    override fun handle(
        linker: WebViewHost,
        args: Any,
        callback: ResultCallback,
    ) {
        var validation =false
        // Preset to the non-map message so that a non-map args reports it without any branch
        // having to set it.
        errorMessage = "The arguments must be an object."
        if (args is Map<*, *>) {
            val typeV = args["type"]
            if (typeV !is String) {
                errorMessage = "The 'type' value must be string."
            } else if (typeV !in setOf("event", "view")) {
                errorMessage = "The 'type' value must be 'view' or 'event'."
            } else {
                val dataV = args["data"]
                if (dataV != null && dataV !is Map<*, *>) {
                    errorMessage = "The 'data' value must be an object or not be specified."
                } else {
                    type = typeV
                    // A missing data value becomes an empty map, which then fails the key checks
                    // below.
                    data = dataV as? Map<*, *> ?: emptyMap<Any?, Any?>()
                    // Only the presence of keys is checked, so a key mapped to null or to a
                    // non-string passes here; the sender later skips the null and throws on the
                    // non-string. For example, {type: "view", data: {event_name: "open"}} fails
                    // with the screen_name message before event_name is looked at.
                    if (type == "view" && !data.containsKey("screen_name")) {
                        errorMessage = "The 'data' value must has an screen_name value."
                    } else if (type == "event" && !data.containsKey("item_id")) {
                        errorMessage = "The 'data' value must has an item_id value."
                    } else if (!data.containsKey("event_name")) {
                        errorMessage = "The 'data' value must has an event_name value."
                    } else
                        validation = true
                }
            }
        }
        if (!validation) {
            val error = hashMapOf(
                Pair("cause", errorTag),
                Pair("info", errorMessage)
            )
            callback.respond(null, error)
        } else {
            try {
                if (type == "event") {
                    val sender = FirebaseTrackerSender(linker.context)
                    sender.type = "event"
                    sender.setData(data)
                    sender.send()
                } else if (type == "view") {
                    val sender = FirebaseTrackerSender(linker.context)
                    sender.type = "view"
                    // Set before setData so it lands in the same Bundle as the data fields.
                    sender.putValue("screen_class", "WebView")
                    sender.setData(data)
                    sender.send()
                }
                callback.respond("Success", null)
            } catch (ex: IllegalArgumentException) {
                val error = hashMapOf(
                    Pair("cause", errorTag),
                    Pair("info", ex.message)
                )
                callback.respond(null, error)
            }
        }
    }
}

/*
 * Builds the nested map that carries a webview tracking message, plus a helper that views any
 * object as a map when it is one.
 */
package com.quanerex.android.flox.engine.performers.flox_webview_methods

import com.google.gson.Gson

class WebviewTrackingPayload(gsonInstance: Gson) {

    var gson: Gson = gsonInstance

    /**
     * For provider p and data d the result is {"type": "tracking", "tracking": {"tracks":
     * [{"provider": p, "data": d}]}}; null inputs stay as null entries.
     */
    fun buildTrackingMap(provider: String?, data: Map<*, *>?): Map<*, *> {
        val responseMap: MutableMap<String, Any?> = mutableMapOf()
        val trackingMap: MutableMap<String, Any?> = mutableMapOf()
        val trackingFieldsMap: MutableMap<String, Any?> = mutableMapOf()

        trackingFieldsMap["provider"] = provider
        trackingFieldsMap["data"] = data
        val tracksArrayWrappedMap = arrayListOf<Map<*, *>>(trackingFieldsMap)
        trackingMap["tracks"] = tracksArrayWrappedMap
        responseMap["type"] = "tracking"
        responseMap["tracking"] = trackingMap

        return responseMap
    }

    /**
     * Returns null for null or for any object that is not a Map.
     */
    fun asMap(obj: Any?): Map<*, *>? {
        return try {
            obj as? Map<*, *>
        } catch (e: NullPointerException) {
            null
        }
    }
}

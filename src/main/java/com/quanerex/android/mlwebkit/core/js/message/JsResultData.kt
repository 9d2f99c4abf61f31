/*
 * Casts a page reply's result (must be present and non-null, or the cast throws) and optional
 * error to maps.
 */
package com.quanerex.android.mlwebkit.core.js.message

@Suppress("UNCHECKED_CAST")
internal class JsResultData(map: Map<*, *>) {
    var result: Map<String, Any> = map["result"] as Map<String, Any>
    var error: Map<String, Any>? = null
    init {
        error = map["error"] as Map<String, Any>?
    }
}

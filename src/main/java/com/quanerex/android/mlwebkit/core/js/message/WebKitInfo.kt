/*
 * Reports the device model from Build.MODEL, together with two fixed version strings, as a map for
 * the page.
 */
package com.quanerex.android.mlwebkit.core.js.message

import android.os.Build
import com.quanerex.android.mlwebkit.core.utils.JsResultMapper

internal class WebKitInfo : JsResultMapper {

    private val model: String = Build.MODEL

    override fun toMap(): Map<String, Any?> =
        mapOf(
            "model" to model,
            "webkit_engine" to "2.0.0",
            "webkit_version" to "7.5.1"
        )
}

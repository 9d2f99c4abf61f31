package com.quanerex.android.mlwebkit.core.utils

/**
 * Something sent to a page's JavaScript as a map of its fields.
 */
interface JsResultMapper {
    fun toMap(): Map<String, Any?>
}

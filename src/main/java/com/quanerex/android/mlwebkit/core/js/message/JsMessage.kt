package com.quanerex.android.mlwebkit.core.js.message

import com.quanerex.android.mlwebkit.core.utils.JsResultMapper

class JsMessage(
    var messageType: String,
    var method: String? = null,
    var callbackMsg: Int? = null,
    var args: Any? = null
) : JsResultMapper {

    /**
     * A non-string message_type or method throws ClassCastException; a numeric callback_msg (the
     * parser reads JSON numbers as doubles) becomes its Int, any other becomes null.
     */
    constructor(map: Map<*, *>) : this(
        messageType = map["message_type"] as String? ?: "",
        method = map["method"] as String?,
        callbackMsg = (map["callback_msg"] as? Number)?.toInt(),
        args = map["args"]
    )

    @Suppress("UNCHECKED_CAST")
    fun getArgMap(): Map<String, Any?>? =
        args as? Map<String, Any?>

    /**
     * Null fields are left out rather than written as null.
     */
    override fun toMap(): Map<String, Any?> {
        return buildMap {
            args?.let { put("args", it) }
            callbackMsg?.let { put("callback_msg", it) }
            put("message_type", messageType)
            method?.let { put("method", it) }
        }
    }
}

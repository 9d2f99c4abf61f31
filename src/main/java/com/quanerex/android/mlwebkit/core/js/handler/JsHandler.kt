package com.quanerex.android.mlwebkit.core.js.handler

import com.quanerex.android.mlwebkit.core.js.message.JsMessage

interface JsHandler {
    fun canHandle(message: JsMessage): Boolean

    /**
     * A Kotlin suspend function: handles a message that [canHandle] accepted.
     */
    suspend fun handle(message: JsMessage)
}

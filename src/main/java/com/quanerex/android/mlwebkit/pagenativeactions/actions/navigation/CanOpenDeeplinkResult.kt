/*
 * Function object that, when invoked with a JsResult, sets its result to the captured canOpen
 * flag.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.js.message.JsResult

internal class CanOpenDeeplinkResult(private val canOpen: Boolean) : (JsResult) -> Unit {

    override fun invoke(jsResult: JsResult) {
        jsResult.result(canOpen)
    }
}

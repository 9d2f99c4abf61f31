/*
 * Function object that, when invoked, writes the captured storage string into the given JsResult.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import com.quanerex.android.mlwebkit.core.js.message.JsResult

internal class GetGroupStoreResult(private val storage: String): (JsResult) -> Unit {
    override fun invoke(jsResult: JsResult) {
        jsResult.result(storage)
    }
}

/*
 * A function object that, when invoked with a JsResult, sets the JSONObject passed at construction
 * as the result.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.session

import com.quanerex.android.mlwebkit.core.js.message.JsResult
import org.json.JSONObject

internal class ContextInfoResultLambda(private val contextInfo: JSONObject) : (JsResult) -> Unit {
    override fun invoke(jsResult: JsResult) {
        jsResult.result(contextInfo)
    }
}

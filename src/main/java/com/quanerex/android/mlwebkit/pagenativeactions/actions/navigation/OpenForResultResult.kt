/*
 * Function object that converts the captured Bundle with the toMap extension and hands the map to
 * JsResult.result as its result argument.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

import android.os.Bundle
import com.quanerex.android.mlwebkit.core.js.message.JsResult
import com.quanerex.android.mlwebkit.utils.extensions.toMap

internal class OpenForResultResult(private val bundle: Bundle) : (JsResult) -> Unit {

    override fun invoke(jsResult: JsResult) {
        jsResult.result(result = bundle.toMap())
    }
}

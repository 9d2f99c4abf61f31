/*
 * Completes a JsResult by passing it the resultData of the PickImageAction this callback was built
 * with.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions

import com.quanerex.android.mlwebkit.core.js.message.JsResult

class PickImageResultCallback(private val action: PickImageAction) : (JsResult) -> Unit {
    override fun invoke(result: JsResult) {
        result.result(action.resultData)
    }
}

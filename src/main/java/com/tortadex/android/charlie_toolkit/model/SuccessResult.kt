/*
 * A FlowStep carrying any data; toString labels it Success.
 */
package com.tortadex.android.charlie_toolkit.model

data class SuccessResult(
    val data: Any?
): FlowStep() {
    override fun toString() = "Success(data=$data)"
}

/*
 * A FlowStep carrying an ApiError; toString prints it as Error(...).
 */
package com.tortadex.android.charlie_toolkit.model

data class ErrorResult(
    val error: ApiError
): FlowStep() {
    override fun toString() = "Error(error=$error)"
}

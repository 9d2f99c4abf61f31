package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * A liveness call that failed on the server, with its message.
 */
class ErrorModel : AbstractModel() {
    private var error: String? = null

    fun getError(): String? = error
}

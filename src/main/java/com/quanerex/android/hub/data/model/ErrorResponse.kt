/*
 * Immutable error description copied field by field from an ErrorResponseBuilder. Its constructor
 * is internal, so code outside the module can't build one directly. The companion offers two
 * prebuilt 500 SERVICE_ERROR responses, and only the second explicitly sets retryable to false.
 */
package com.quanerex.android.hub.data.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ErrorResponse internal constructor(
    builder: ErrorResponseBuilder
) {
    val type: HubErrorType = builder.errorType
    private val message: String? = builder.errorMessage
    val status: Int = builder.errorStatus
    val retryEnabled: Boolean = builder.retryable

    /**
     * Leaves out retryEnabled, and is the only place the private message field surfaces.
     */
    override fun toString(): String {
        return "ErrorResponse{" +
                "type=" + type +
                ", message='" + message + '\''.toChar() +
                ", status=" + status +
                '}'.toChar()
    }

    companion object {
        val defaultServiceError: ErrorResponse = ErrorResponseBuilder()
            .buildErrorType(HubErrorType.SERVICE_ERROR)
            .setErrorStatus(500)
            .build()
        val defaultServiceErrorWithRetryDisabled: ErrorResponse = ErrorResponseBuilder()
            .buildErrorType(HubErrorType.SERVICE_ERROR)
            .setErrorStatus(500)
            .setRetryable(false)
            .build()

        enum class HubErrorType {
            CONNECTION_ERROR,
            SERVICE_ERROR
        }
    }
}

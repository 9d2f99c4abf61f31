/*
 * Turns any Throwable into an ErrorResponse whose message is the throwable's toString. HTTP
 * failures become SERVICE_ERROR with their status code, timeouts and unresolved hosts become
 * CONNECTION_ERROR, and anything else falls back to SERVICE_ERROR.
 */
package com.quanerex.android.hub.data.model

import com.quanerex.android.hub.data.model.ErrorResponse.Companion.HubErrorType
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

class ErrorResponseMapper  {
    fun toErrorResponse(t: Throwable): ErrorResponse {
        val builder = ErrorResponseBuilder()
        builder.errorMessage = t.toString()

        when (t) {
            is HttpException -> {
                builder.buildErrorType(HubErrorType.SERVICE_ERROR)
                // Only this branch sets a status; for example, an HTTP 503 gives errorStatus 503,
                // while every other branch keeps 0.
                builder.errorStatus = t.code()
            }
            is SocketTimeoutException -> {
                builder.buildErrorType(HubErrorType.CONNECTION_ERROR) // Connection error
            }
            is UnknownHostException -> {
                builder.buildErrorType(HubErrorType.CONNECTION_ERROR) // Connection error
            }
            else -> {
                builder.buildErrorType(HubErrorType.SERVICE_ERROR) // Default service error
            }
        }
        // retryable is never changed here, so every result keeps the builder default of true.
        return builder.build()
    }
}

package com.quanerex.android.user_blocker.dtos.responses

import com.quanerex.android.user_blocker.networking.exceptions.NoConnectivityException
import retrofit2.HttpException
import java.io.IOException

/**
 * A failed user-blocker request. type is "SERVICE_ERROR" when the server answered with an error
 * status, "NETWORK_ERROR" when it could not be reached, "UNKNOWN_ERROR" otherwise; status is the
 * HTTP status of a server error (null for the others), which picks the error view shown.
 */
data class ErrorResponse(val type: String, val message: String?, val status: Int? = null) {

    companion object {
        @JvmStatic
        fun convert(error: Throwable): ErrorResponse = when (error) {
            is HttpException -> ErrorResponse("SERVICE_ERROR", "${error.code()} ${error.message()}", error.code())
            is NoConnectivityException, is IOException -> ErrorResponse("NETWORK_ERROR", error.message)
            else -> ErrorResponse("UNKNOWN_ERROR", error.message)
        }
    }
}

/*
 * Runs a suspending call and wraps its outcome: a returned value becomes Success, and any thrown
 * Throwable becomes a Failure built by ErrorResponse.convert.
 */
package com.quanerex.android.user_blocker.utils

import com.quanerex.android.user_blocker.data.Failure
import com.quanerex.android.user_blocker.data.Success
import com.quanerex.android.user_blocker.dtos.responses.ErrorResponse

object NetworkingUtils {
    suspend inline fun <T> makeServiceCall(crossinline function: suspend () -> T): Any {
        return try {
            val response = function()
            Success(response)
        } catch (error: Throwable) {
            val errorData = ErrorResponse.convert(error)
            Failure(errorData)
        }
    }
}

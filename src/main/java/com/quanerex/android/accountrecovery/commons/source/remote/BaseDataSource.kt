/*
 * Wraps a suspending Retrofit call in a Resource. getResult runs the call and turns a successful
 * 2xx response into a SUCCESS Resource with its code and body. Non-2xx responses and three caught
 * network exceptions go through errorResult, which builds an ERROR Resource with null data and a
 * prefixed message.
 */
package com.quanerex.android.accountrecovery.commons.source.remote

import com.quanerex.android.accountrecovery.data.Resource
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response

abstract class BaseDataSource {

    companion object {
        private val SUCCESS_RANGE = 200..299
    }

    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource {
        try {
            val response = call()
            if (response.isSuccessful && response.code() in SUCCESS_RANGE) {
                return Resource(
                    status = Resource.Status.SUCCESS,
                    code = response.code(),
                    data = response.body(),
                    message = null
                )
            }
            return errorResult(code = response.code(), reason = response.message())
        } catch (unknownHostException: UnknownHostException) {
            // Host-lookup failures and HttpException both map to 500, and socket timeouts map to
            // 504; any other exception is not caught here and reaches the caller.
            return errorResult(code = 500, reason = unknownHostException.message.toString())
        } catch (httpException: HttpException) {
            return errorResult(code = 500, reason = httpException.message.toString())
        } catch (socketException: SocketTimeoutException) {
            return errorResult(code = 504, reason = socketException.message.toString())
        }
    }

    fun errorResult(code: Int, reason: String): Resource {
        return Resource(
            status = Resource.Status.ERROR,
            code = code,
            data = null,
            message = "Network call has failed for a following reason: $reason"
        )
    }
}

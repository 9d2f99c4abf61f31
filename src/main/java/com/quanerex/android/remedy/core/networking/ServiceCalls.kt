@file:JvmName("ServiceCalls")

package com.quanerex.android.remedy.core.networking

import com.google.gson.JsonParseException
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.core.networking.exceptions.NoConnectivityException
import com.quanerex.android.remedy.data.Failure
import com.quanerex.android.remedy.data.RemedyBaseModel
import com.quanerex.android.remedy.data.Success
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs a call of a remedy backend on [context]: its answer as a [Success], or why it failed as a
 * [Failure] ("network" without connection, "timeout", "service" with the HTTP status, "parsing"
 * for an answer that could not be read).
 */
suspend fun serviceCall(context: CoroutineContext, call: suspend () -> Any?): RemedyBaseModel =
    withContext(context) {
        try {
            Success(call())
        } catch (exception: NoConnectivityException) {
            Failure(ErrorResponse(type = "network"))
        } catch (exception: SocketTimeoutException) {
            Failure(ErrorResponse(type = "timeout"))
        } catch (exception: HttpException) {
            Failure(ErrorResponse(type = "service", screenStatus = exception.code()))
        } catch (exception: JsonParseException) {
            Failure(ErrorResponse(type = "parsing"))
        } catch (exception: IOException) {
            Failure(ErrorResponse(type = "network"))
        }
    }

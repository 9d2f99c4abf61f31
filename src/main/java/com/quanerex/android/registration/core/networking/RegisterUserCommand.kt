/*
 * Sends one registration-flow save request through RegistrationApi.saveFlow and reports the
 * outcome through succeed, fail or cancel from Command. createApi builds the API from cacheKey
 * with requesterId, and invoke sends registrationFlow and syncDTO with the path and method the
 * caller supplies. The two handlers tagged 311991 receive the result, and each one unregisters the
 * command from RequestBus after reporting.
 */
package com.quanerex.android.registration.core.networking

import android.content.Context
import com.quanerex.android.registration.core.model.RegistrationFlow
import com.quanerex.android.registration.core.networking.dtos.SyncDTO
import com.quanerex.android.restclient.adapter.bus.RequestBus
import com.quanerex.android.restclient.adapter.bus.annotation.RequestHandler
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import retrofit2.Response
import java.io.IOException

class RegisterUserCommand(
    context: Context,
    private val registrationFlow: String,
    private val syncDTO: SyncDTO
) : Command<Any, Any, Any>(context) {
    override fun createApi(): Any {
        return cacheKey.createRegistrationApi(requesterId)
    }

    override fun createCacheKey(): com.facebook.cache.common.d {
        return com.facebook.cache.common.d()
    }

    /**
     * The api argument must be the RegistrationApi that createApi built; any other type throws
     * ClassCastException here.
     */
    override fun invoke(api: Any, path: String, method: String) {
        (api as RegistrationApi).saveFlow(registrationFlow, path, method, syncDTO)
    }

    @RequestHandler(identifier = 311991)
    fun onSuccess(response: Response<RegistrationFlow>) {
        // A null body is passed to succeed unchanged. Unregistering comes after succeed, so the
        // command leaves RequestBus only once its result has been reported.
        succeed(response.body())
        RequestBus.unregister(this, requesterId)
    }

    @RequestHandler(identifier = 311991)
    fun onFail(exception: RequestException) {
        val errorCode: Int? = cacheKey.getErrorCode(exception)
        // The three outcomes are these: no response cancels the command, a conflict that carries a
        // body becomes a success with the flow parsed from that body, and anything else fails with
        // the error code from cacheKey.
        if (cacheKey.isNoResponse(exception)) {
            cancel()
        } else if (cacheKey.isConflictWithBody(exception)) {
            try {
                if (exception.response != null && exception.response.body != null) {
                    // string() reads the whole body, so an IOException from reading it falls to
                    // the catch below and fails the command with errorCode.
                    val rf = kotlin.jvm.internal.parseRegistrationFlow(exception.response.body!!.string())
                    succeed(rf)
                } else {
                    fail("Could not get exception's response or body", errorCode, exception)
                }
            } catch (ex: IOException) {
                fail("Error parsing response body for validation error", errorCode, ex)
            }
        } else {
            fail("Unexpected registration exception", errorCode, exception)
        }
        // Runs after whichever branch above completes, including the cancel branch.
        RequestBus.unregister(this, requesterId)
    }

    override fun createRetryPolicy(): RetryingCallback {
        return RetryingCallback(appContext, this, 1)
    }

    override fun toString(): String {
        return "RegisterUserCommand{" +
            "registrationFlow='" + registrationFlow + '\'' +
            ", syncDTO=" + syncDTO +
            '}'
    }
}

/*
 * Sends a user update for a registration flow through RegistrationApi.updateFlow and reports the
 * outcome through succeed, fail or cancel from Command. createApi builds the API from cacheKey
 * with requesterId, and invoke passes registrationFlow and syncDTO with the caller's path and
 * method. The two handlers tagged 311992 take the result, and each unregisters the command from
 * RequestBus after reporting.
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

class UpdateUserCommand(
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
     * The cast throws ClassCastException unless api is the RegistrationApi that createApi built.
     */
    override fun invoke(api: Any, path: String, method: String) {
        (api as RegistrationApi).updateFlow(registrationFlow, path, method, syncDTO)
    }

    @RequestHandler(identifier = 311992)
    fun onSuccess(response: Response<RegistrationFlow>) {
        // A null body reaches succeed unchanged. The command leaves RequestBus only after
        // reporting.
        succeed(response.body())
        RequestBus.unregister(this, requesterId)
    }

    @RequestHandler(identifier = 311992)
    fun onFail(exception: RequestException) {
        val errorCode: Int? = cacheKey.getErrorCode(exception)
        // A missing response cancels the command. A conflict that carries a body is treated as a
        // success with the flow parsed from it. Anything else fails with cacheKey's error code.
        if (cacheKey.isNoResponse(exception)) {
            cancel()
        } else if (cacheKey.isConflictWithBody(exception)) {
            try {
                if (exception.response != null && exception.response.body != null) {
                    // string() reads the body, and an IOException from that read lands in the
                    // catch below.
                    succeed(kotlin.jvm.internal.parseRegistrationFlow(exception.response.body!!.string()))
                } else {
                    fail("Could not get exception's response or body", errorCode, exception)
                }
            } catch (ex: IOException) {
                fail("Error parsing response body for validation error", errorCode, ex)
            }
        } else {
            fail("Unexpected exception updating user", errorCode, exception)
        }
        // Reached after whichever branch above completes, including cancel.
        RequestBus.unregister(this, requesterId)
    }

    override fun createRetryPolicy(): RetryingCallback {
        return RetryingCallback(appContext, this, 1)
    }

    override fun toString(): String {
        return "UpdateUserCommand{" +
            "registrationFlow='" + registrationFlow + '\'' +
            ", syncDTO=" + syncDTO +
            '}'
    }
}

/*
 * Sends a sync request for a registration flow to the address made from registrationFlow plus the
 * path of targetPath, with targetPath's query parameters as a map. The command reports through
 * succeed, fail or cancel from Command. createApi builds the API from cacheKey with requesterId.
 * The handlers tagged 311993 receive the result and unregister the command from RequestBus
 * afterwards.
 */
package com.quanerex.android.registration.core.networking

import android.content.Context
import android.net.Uri
import com.quanerex.android.registration.core.model.RegistrationFlow
import com.quanerex.android.registration.core.networking.dtos.SyncDTO
import com.quanerex.android.restclient.adapter.bus.RequestBus
import com.quanerex.android.restclient.adapter.bus.annotation.RequestHandler
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import retrofit2.Response
import java.io.IOException

class SyncCommand(
    context: Context,
    private val registrationFlow: String,
    private val targetPath: String,
    private val syncDTO: SyncDTO
) : Command<Any, Any, Any>(context) {
    override fun createApi(): Any {
        return cacheKey.createRegistrationApi(requesterId)
    }

    override fun createCacheKey(): com.facebook.cache.common.d {
        return com.facebook.cache.common.d()
    }

    override fun invoke(api: Any, path: String, method: String) {
        val registrationApi = api as RegistrationApi
        // For example, registrationFlow "abc" and targetPath "/steps/email?x=1&y=2" give
        // "abc/steps/email". A targetPath whose Uri has no path appends "" and leaves
        // registrationFlow alone.
        val registrationFlowUrl = registrationFlow + (Uri.parse(targetPath).path ?: "")
        val queryParams = HashMap<String, String>()
        val targetUri = Uri.parse(targetPath)
        // Opaque URIs have no query parameters
        val fieldNames: Set<String>? = try {
            // For an opaque Uri such as "foo:bar", this call throws, so fieldNames becomes null
            // and the request carries an empty map.
            targetUri.queryParameterNames
        } catch (ex: UnsupportedOperationException) {
            null
        }
        // getQueryParameter returns only the first decoded value for a name, so "?x=1&x=2" sends
        // x=1. Names without a value are skipped.
        fieldNames?.forEach { fieldName ->
            targetUri.getQueryParameter(fieldName)?.let {
                queryParams[fieldName] = it
            }
        }
        // Continuing the example, this sends "abc/steps/email" with {x=1, y=2}, plus the caller's
        // path, method and syncDTO.
        registrationApi.syncFlow(registrationFlowUrl, path, method, queryParams, syncDTO)
    }

    @RequestHandler(identifier = 311993)
    fun onSuccess(response: Response<RegistrationFlow>) {
        // A null body is passed through. Unregistering comes after succeed, so the result is
        // reported first.
        succeed(response.body())
        RequestBus.unregister(this, requesterId)
    }

    @RequestHandler(identifier = 311993)
    fun onFail(exception: RequestException) {
        val errorCode: Int? = cacheKey.getErrorCode(exception)
        // No response cancels the command. A conflict that carries a body counts as a success with
        // the parsed flow. Every other error fails with cacheKey's error code.
        if (cacheKey.isNoResponse(exception)) {
            cancel()
        } else if (cacheKey.isConflictWithBody(exception)) {
            try {
                if (exception.response != null && exception.response.body != null) {
                    // Reading the body with string() can throw IOException, which the catch below
                    // turns into a fail.
                    succeed(kotlin.jvm.internal.parseRegistrationFlow(exception.response.body!!.string()))
                } else {
                    fail("Could not get exception's response or body", errorCode, exception)
                }
            } catch (ex: IOException) {
                fail("Error parsing response body for validation error", errorCode, ex)
            }
        } else {
            fail("Unexpected registration exception", errorCode, exception)
        }
        // Runs after whichever branch above completes, cancel included.
        RequestBus.unregister(this, requesterId)
    }

    override fun createRetryPolicy(): RetryingCallback {
        return RetryingCallback(appContext, this, 1)
    }

    override fun toString(): String {
        return "SyncCommand{" +
            "registrationFlow='" + registrationFlow + '\'' +
            ", targetPath='" + targetPath + '\'' +
            ", syncDTO=" + syncDTO +
            '}'
    }
}

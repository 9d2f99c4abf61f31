/*
 * Sends one `RequestOut` through the API method that matches its type and stamps the module
 * version on its headers. Any failure is turned into a `FlowStep` result instead of being thrown,
 * so callers get either a `SuccessResult` or an `ErrorResult`.
 */
package com.tortadex.android.golf.usercase

import com.tortadex.android.charlie_toolkit.model.ErrorResult
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.android.charlie_toolkit.model.SuccessResult
import com.tortadex.android.golf.model.RequestOut
import com.tortadex.delta_components.model.event.step.RequestEvent
import kotlin.jvm.internal.toErrorModel

class RequestOutUseCase(
    private val remoteSource: UseCaseListener,
) {
    /**
     * Every throwable inside `runCatching` becomes an `ErrorResult` built with `toErrorModel`.
     */
    suspend fun executeRequest(request: RequestOut): FlowStep {
        return runCatching {
            // Only a `RemoteSourceImpl` works here; any other listener makes the cast throw, which
            // ends as an `ErrorResult`.
            val source = remoteSource as RemoteSourceImpl
            val data = when (request.type) {
                RequestEvent.RequestType.GET -> {
                    // Headers are copied, so the caller's map is left unchanged. The module
                    // version replaces any value already present: headers {"X-Module-Version":
                    // "1"} with moduleVersion "2" are sent with "2".
                    with(request.headers.toMutableMap()) {
                        put("X-Module-Version", source.moduleVersion)
                        source.api.get(request.url, this)
                    }
                }
                RequestEvent.RequestType.POST -> {
                    with(request.headers.toMutableMap()) {
                        put("X-Module-Version", source.moduleVersion)
                        source.api.post(request.url, request.body, this)
                    }
                }
                RequestEvent.RequestType.PUT -> {
                    with(request.headers.toMutableMap()) {
                        put("X-Module-Version", source.moduleVersion)
                        source.api.put(request.url, request.body, this)
                    }
                }
                RequestEvent.RequestType.DELETE -> {
                    with(request.headers.toMutableMap()) {
                        put("X-Module-Version", source.moduleVersion)
                        // As with GET, no body is sent, so `request.body` is ignored.
                        source.api.delete(request.url, this)
                    }
                }
                RequestEvent.RequestType.PATCH -> {
                    with(request.headers.toMutableMap()) {
                        put("X-Module-Version", source.moduleVersion)
                        source.api.patch(request.url, request.body, this)
                    }
                }
            }
            // The raw API response is wrapped as it is, without parsing.
            SuccessResult(data)
        }.getOrElse { err ->
            ErrorResult(err.toErrorModel())
        }
    }
}

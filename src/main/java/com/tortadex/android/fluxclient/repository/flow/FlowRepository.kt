/*
 * Wraps the remote and local flow data sources so that each create, recover or update call goes to
 * the network first and, where caching applies, stores the response locally. Each method
 * optionally attaches the device location, calls the remote source and returns its result. On
 * failure an HTTP 419 becomes InvalidSessionException, while other errors fall back to the cached
 * response and rethrow the original error only when nothing is cached.
 */
package com.tortadex.android.fluxclient.repository.flow

import android.location.Location

import com.tortadex.android.fluxclient.datasource.flow.FlowLocalDataSource
import com.tortadex.android.fluxclient.datasource.flow.FlowRemoteDataSource
import com.tortadex.android.fluxclient.entities.FluxBodyCreateSessionRequest
import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.entities.FluxBodyResponse
import com.tortadex.android.fluxclient.entities.LocationRequest
import com.tortadex.android.fluxclient.exception.session.InvalidSessionException
import com.quanerex.android.restclient.adapter.bus.entity.RequestException

class FlowRepository(
    private val remoteDataSource: FlowRemoteDataSource,
    private val localDataSource: FlowLocalDataSource
) {
    /**
     * Request to create new [Session]
     * remotely and save on the cache
     *
     **/
    @SuppressWarnings("TooGeneric", "TooGenericExceptionCaught")
    suspend fun createFlow(
        data: Map<String, Any>?,
        location: Location?
    ): FluxBodyResponse {
        // Building the request sits inside the try, so a failure there also takes the cache
        // fallback.
        try {
            var request = FluxBodyCreateSessionRequest(data)
            // withCurrentLocation returns a request that replaces the variable, and without a
            // location the request carries only the data.
            location?.let {
                request = request.withCurrentLocation(
                    LocationRequest(
                        lat = location.latitude,
                        lng = location.longitude,
                        accuracy = location.accuracy,
                        timestamp = location.time
                    )
                )
            }
            val result = remoteDataSource.createFlow(request)
            // Create and recover both cache under the fixed names FIRST and STEP, so either can
            // read back what the other saved.
            localDataSource.saveCacheFlow("FIRST", "STEP", result)
            return result
        } catch (ex: Exception) {
            // A RequestException with a null response, or with any code other than 419 such as
            // 500, goes to the cache branch instead.
            if (ex is RequestException &&
                ex.response?.code == 419
            ) {
                throw InvalidSessionException()
            } else {
                // The cache lookup takes a FluxBodyRequest, so one is built from the same data
                // with a fixed session id.
                val req = FluxBodyRequest(
                    data = data,
                    sessionId = "fake-session-id"
                )
                return localDataSource.getCacheFlow(
                    request = req,
                    flowName = "FIRST",
                    stepName = "STEP"
                ) ?: throw ex
            }
        }
    }

    /**
     * Request to recover an existent [Session] by id.
     **/
    suspend fun recoverFlow(
        sessionId: String,
        data: Map<String, Any>?,
        location: Location?
    ): FluxBodyResponse {
        // Unlike createFlow, the request is built before the try, so the cache lookup reuses it
        // with the real session id and location.
        var request = FluxBodyRequest(
            data = data,
            sessionId = sessionId
        )
        location?.let {
            request = request.withCurrentLocation(
                LocationRequest(
                    lat = location.latitude,
                    lng = location.longitude,
                    accuracy = location.accuracy,
                    timestamp = location.time
                )
            )
        }
        try {
            val result = remoteDataSource.getFlow(request)
            localDataSource.saveCacheFlow("FIRST", "STEP", result)
            return result
        } catch (ex: Exception) {
            if (ex is RequestException &&
                ex.response?.code == 419
            ) {
                throw InvalidSessionException()
            } else {
                return localDataSource.getCacheFlow(
                    request = request,
                    flowName = "FIRST",
                    stepName = "STEP"
                ) ?: throw ex
            }
        }
    }

    /**
     * Request to continue an existent
     * [Session] with given [nextStepId]
     **/
    @SuppressWarnings("TooGenericExceptionCaught")
    suspend fun updateFlow(
        sessionId: String,
        nextStepId: String?,
        data: Map<String, Any>?,
        requiredOutputs: List<String>?,
        location: Location?,
        flowName: String,
        stepName: String,
        hasCache: Boolean
    ): FluxBodyResponse {
        var request = FluxBodyRequest(
            nextStepId,
            sessionId,
            requiredOutputs,
            data
        )
        location?.let {
            request = request.withCurrentLocation(
                LocationRequest(
                    lat = location.latitude,
                    lng = location.longitude,
                    accuracy = location.accuracy,
                    timestamp = location.time
                )
            )
        }
        // The try is an expression whose value is either the remote result or, on failure, the
        // cached one.
        return try {
            val result = remoteDataSource.getFlow(request)
            // Caching is opt-in per step. With hasCache false nothing is saved, and a failed
            // request rethrows without a cache lookup.
            if (hasCache) {
                localDataSource.saveCacheFlow(flowName, stepName, result)
            }
            result
        } catch (ex: Throwable) {
            if (ex is RequestException &&
                ex.response?.code == 419
            ) {
                throw InvalidSessionException()
            } else {
                if (hasCache) {
                    localDataSource.getCacheFlow(
                        request = request,
                        flowName = flowName,
                        stepName = stepName
                    ) ?: throw ex
                } else {
                    throw ex
                }
            }
        }
    }
}

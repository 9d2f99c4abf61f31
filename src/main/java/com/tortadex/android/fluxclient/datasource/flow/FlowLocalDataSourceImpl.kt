/*
 * Answers a flow request from the step cache instead of the network, and saves responses back into
 * that cache. Reads and saves both build their key from the current step id and the connection id.
 * A read therefore finds what a save with the same pair wrote.
 */
package com.tortadex.android.fluxclient.datasource.flow

import android.app.Application
import com.tortadex.android.fluxclient.datasource.cache.StepCache
import com.tortadex.android.fluxclient.datasource.cache.StepCacheSource
import com.tortadex.android.fluxclient.entities.FluxBodyRequest
import com.tortadex.android.fluxclient.entities.FluxBodyResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class FlowLocalDataSourceImpl(
    private val cacheDataSource: StepCacheSource,
    private val application: Application
) : FlowLocalDataSource {

    override suspend fun getCacheFlow(
        body: FluxBodyRequest,
        currentStepId: String?,
        connectionId: String?
    ) = withContext(Dispatchers.IO) {
        // Nulls become text here: step "s1" with no connection gives the key "s1-null".
        val cacheKey = "$currentStepId-$connectionId"
        val cache: StepCache? = cacheDataSource.getSteps(id = cacheKey)

        if (cache?.isComplete == true) {
            // The step is chosen in this order: outputs["cache_id"] as a string, then
            // body.nextStep, then the cached currentStep. isComplete makes sure the cached
            // currentStep is not empty.
            val currentStep = body.outputs?.get("cache_id")?.let { "$it" } ?: body.nextStep ?: cache.currentStep!!
            FluxBodyResponse(
                body.sessionId ?: "fake-session",
                currentStep,
                cache.steps,
                null
            )
        } else {
            null
        }
    }

    override suspend fun saveCacheFlow(currentStepId: String?, connectionId: String?, response: FluxBodyResponse) {
        withContext(Dispatchers.IO) {
            val cacheKey = "$currentStepId-$connectionId"
            // Missing steps become an empty map. Merged into a stored complete cache, this changes
            // nothing. With no complete cache stored, the written entry is incomplete and getSteps
            // ignores it.
            val cache = StepCache(cacheKey, response.currentStep, response.steps?.toMutableMap() ?: LinkedHashMap())
            cacheDataSource.saveSteps(cache)
        }
    }
}

/*
 * Keeps StepCache entries in key-value storage, working on the IO dispatcher. Reads return only
 * complete caches. Saves merge the new steps into a complete stored cache before writing.
 */
package com.tortadex.android.fluxclient.datasource.cache

import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap

class StepCacheKVS(private val storage: KeyValueStorage) : StepCacheSource {

    override suspend fun getSteps(id: String?): StepCache? =
        withContext(Dispatchers.IO) {
            try {
                val type = object : TypeToken<StepCache>() {}.type
                // A missing or incomplete entry yields null, the same as a failed read.
                val cache = storage.getValue(id ?: "", StepCache::class.java, type) as StepCache?
                if (cache?.isComplete == true) cache else null
            } catch (throwable: Throwable) {
                // Any read or cast error is reported and treated as no cache, so saveSteps then
                // writes the new cache unmerged.
                CrashReporter.reportException(TrackableException("Error when load cache for id: $id", throwable))
                null
            }
        }

    override suspend fun saveSteps(stepCache: StepCache) =
        withContext(Dispatchers.IO) {
            val localStepCache = getSteps(stepCache.id)
            // Merge the new steps into an already stored complete cache
            val finalCache = if (localStepCache?.isComplete == true) {
                // New steps overwrite stored ones with the same key; other stored steps stay.
                // Stored {a,b} plus new {b,c} gives {a,b',c}, and currentStep stays the stored
                // one.
                localStepCache.steps!!.putAll(stepCache.steps ?: LinkedHashMap())
                localStepCache
            } else {
                stepCache
            }
            storage.setValue(stepCache.id, finalCache)
        }
}

package com.tortadex.android.fluxclient.datasource.cache

/**
 * Where cached flow steps are kept; StepCacheKVS keeps them in a key-value storage.
 */
interface StepCacheSource {

    suspend fun getSteps(id: String?): StepCache?

    suspend fun saveSteps(stepCache: StepCache)
}

/*
 * Decides whether this app version can serve a remotely configured version and which prefetch
 * resources are due for download. The view model carries the repository whose key-value storage
 * remembers the last resource cache version. isVersionSupported compares a fixed "8.1.0" with the
 * configured version, while getResToFetch reads and updates the stored cache version.
 */
package com.tortadex.driver.mvvm.splash

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tortadex.android.charlie_toolkit.model.FlowStep
import com.tortadex.driver.mvvm.model.update.ActionConfigApp
import com.tortadex.driver.mvvm.model.update.PrefetchResources
import com.tortadex.driver.repository.ConfigAppRepository
import com.tortadex.driver.util.version.VersionUtils

class SplashViewModel (
    application: Application, val configAppRepository: ConfigAppRepository
) : AndroidViewModel(application) {

    val mutableResult = MutableLiveData<FlowStep>()

    /**
     * The same instance as mutableResult, so a value posted through either name reaches the same
     * observers.
     */
    val resultLiveData: MutableLiveData<FlowStep> = mutableResult

    // False only when the configured version is newer than 8.1.0
    fun isVersionSupported(versionByConfig: String?): Boolean {
        // A null configured version counts as supported.
        return versionByConfig?.let {
            // Any comparison result of 0 or more passes, so an equal version such as "8.1.0" is
            // supported.
            VersionUtils.parseVersion("8.1.0")
                .compareTo(VersionUtils.parseVersion(it)) > -1
        } ?: true
    }

    companion object {
        // Returns the resources only when their cache version is newer than the stored one,
        // storing the new version in that case
        suspend fun getResToFetch(
            viewModel: SplashViewModel,
            resources: PrefetchResources?
        ): List<String>? {
            // A null resources argument returns null without touching storage.
            return resources?.run {
                val storage = viewModel.configAppRepository.storage

                val token = object : TypeToken<Long>() {}
                // When no version was stored yet, the value falls back to 0, so any positive
                // cacheVersion yields the list on the first call.
                val lastRsCV = (storage.getValue(
                    "LAST_RES_CACHE_VERSION_KEY",
                    Long::class.javaObjectType,
                    token.type
                ) as Long?) ?: 0L
                // For example, with 3 stored and cacheVersion 4, the code stores 4 and returns the
                // list, and a later call with 4 returns null. The version is saved before the
                // caller fetches anything.
                if (lastRsCV < resources.cacheVersion) {
                    storage.put(
                        "LAST_RES_CACHE_VERSION_KEY",
                        resources.cacheVersion
                    )

                    return@run resources.resources
                }

                null
            }
        }
    }
}

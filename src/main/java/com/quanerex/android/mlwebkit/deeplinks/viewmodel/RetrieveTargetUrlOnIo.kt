/*
 * Runs fetchTargetUrlResult on Dispatchers.IO and suspends until it finishes, so the network call
 * never occupies the caller's thread.
 */
package com.quanerex.android.mlwebkit.deeplinks.viewmodel

import com.quanerex.android.mlwebkit.deeplinks.api.TargetUrlService
import com.quanerex.android.mlwebkit.utils.ActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TargetUrlService.retrieveTargetUrlOnIo(originalURL: String): ActionUtils =
    withContext(Dispatchers.IO) {
        fetchTargetUrlResult(originalURL)
    }

/*
 * Calls the service and turns the outcome into an ActionUtils value: the response wrapped in
 * Success, or any thrown exception wrapped in Failure.
 */
package com.quanerex.android.mlwebkit.deeplinks.viewmodel

import com.quanerex.android.mlwebkit.deeplinks.api.TargetUrlService
import com.quanerex.android.mlwebkit.utils.ActionUtils
import com.quanerex.android.mlwebkit.utils.Failure
import com.quanerex.android.mlwebkit.utils.Success
import java.io.IOException

internal suspend fun TargetUrlService.fetchTargetUrlResult(originalURL: String): ActionUtils =
    try {
        // A response whose deeplink is null still counts as Success.
        Success(fetchTargetUrl(originalURL))
    } catch (e: IOException) {
        Failure(e)
    } catch (e: Exception) {
        Failure(e)
    }

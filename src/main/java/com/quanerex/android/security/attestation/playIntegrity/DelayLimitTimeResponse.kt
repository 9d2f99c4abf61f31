package com.quanerex.android.security.attestation.playIntegrity

import android.content.Context
import com.quanerex.android.security.attestation.playIntegrity.utils.FeatureFlags
import kotlinx.coroutines.delay

internal suspend fun delayLimitTimeResponse(context: Context, source: String) {
    // Wait in milliseconds used when no configured limit is found
    var limitTime = 3500
    // The "_" prefix gives plain names the same key shape as paths.
    if (!source.startsWith("/")) {
        FeatureFlags.findEnabledThreshold(context, "_$source")?.let { limitTime = it }
    } else {
        val parts = source.split("/")
        // Try the most specific path prefix first, then shorter ones
        for (index in parts.size - 1 downTo 1) {
            val key = parts.take(index + 1).joinToString("_")
            println(key)
            val value = FeatureFlags.findEnabledThreshold(context, key)
            if (value != null) {
                limitTime = value
                break
            }
        }
    }
    delay(limitTime.toLong())
}

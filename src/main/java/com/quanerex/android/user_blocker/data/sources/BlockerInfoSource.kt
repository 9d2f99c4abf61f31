/*
 * Writes a deeplink with its expiry as JSON under the preference key that UserBlockerBehaviour
 * reads as its cache.
 */
package com.quanerex.android.user_blocker.data.sources

import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.user_blocker.models.RedirectData
import com.quanerex.android.user_blocker.utils.UserBlockerPreferences
import java.sql.Timestamp

class BlockerInfoSource(
    val preferenceHelper: UserBlockerPreferences
) {

    fun saveBlock(deeplink: String, ttl: Long) {
        // ttl is in seconds: a ttl of 60 gives an expiration of now plus 60000 ms.
        val expiration = Timestamp(System.currentTimeMillis() + (ttl * 1000))
        val cachedRedirection = RedirectData(c.M(), deeplink, expiration)
        preferenceHelper.putString("USER-BLOCKER-INFORMATION", UserBlockerPreferences.GSON.toJson(cachedRedirection))
    }
}

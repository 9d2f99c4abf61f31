package com.quanerex.android.security_two_fa.totpinapp.core

import android.content.Context
import com.tortadex.driver.R

/**
 * Reads the blacklist from resources on every call, so nothing is cached.
 */
internal class ApplicationIdManager(private val appContext: Context) {

    // True when the given application id is not in the blacklist
    private val applicationIdsBlacklist = { host: String ->
        !appContext.resources.getStringArray(R.array.security_two_fa_totpinapp_application_ids_blacklist)
            .contains(host)
    }
}

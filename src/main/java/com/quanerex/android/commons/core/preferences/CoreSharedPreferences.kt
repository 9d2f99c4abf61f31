package com.quanerex.android.commons.core.preferences

import android.content.Context
import com.quanerex.android.commons.core.utils.CountryConfigManager

/**
 * The preferences of the commons library: the site chosen by the user, as
 * [CountryConfigManager] keeps it.
 */
class CoreSharedPreferences(context: Context) :
    BasePreferences(context, CountryConfigManager.PREFERENCES, 0) {

    /** The code of the chosen site, or null while none was chosen. */
    fun getSiteId(): String? = preferences.getString(CountryConfigManager.KEY_SITE_ID, null)
}

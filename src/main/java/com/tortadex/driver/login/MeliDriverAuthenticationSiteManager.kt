/*
 * Writes the site id to the default shared preferences under "siteKey". Reads prefer a non-null
 * c.L() result over DriverSharedPreferences.
 */
package com.tortadex.driver.login

import android.content.Context
import android.preference.PreferenceManager
import com.facebook.imagepipeline.nativecode.c
import com.tortadex.driver.util.DriverSharedPreferences

object MeliDriverAuthenticationSiteManager {
    @JvmStatic
    fun setSiteId(context: Context?, id: String) {
        // commit writes synchronously, so the value is stored by the time this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("siteKey", id)
            .commit()
    }

    @JvmStatic
    fun getSiteId(context: Context): String? {
        return if (c.L() != null) c.L() else DriverSharedPreferences.getSiteKey(context)
    }
}

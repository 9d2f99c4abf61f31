/*
 * Supplies device registration with a site id and a language tag; getLang turns a locale string
 * like pt_BR into pt-BR, then URI-encodes it.
 */
package com.tortadex.driver.notifications.configuration

import android.content.Context
import android.net.Uri
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.device.register.utils.DataProvider

object NotificationDataProvider : DataProvider() {

    override fun getLang(context: Context): String = CountryConfigManager.getCurrentLocale().run {
        Uri.encode(toString().replace("_", "-"))
    }

    override fun getSiteId(context: Context): String = c.L()
}

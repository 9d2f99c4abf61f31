/*
 * At configuration time, with priority 1, builds a ContextSiteProvider from the given Context and
 * installs it as the shared SiteProviderHolder's site provider, replacing any earlier one.
 */
package com.tortadex.driver.api

import android.content.Context
import androidx.work.impl.ContextSiteProvider
import com.quanerex.android.commons.site.SiteProviderHolder
import com.quanerex.android.configuration.manager.Configurable

class MeliDriverSiteConfigurator : Configurable {

    override fun getPriority(): Int = 1

    override fun configure(context: Context) {
        val driverTaggedDelegate = ContextSiteProvider(context)
        SiteProviderHolder.getInstance().siteProvider = driverTaggedDelegate
    }
}

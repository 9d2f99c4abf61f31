/*
 * On a "login_success" bundle, refetches the deeplinks for the current site through the listener's
 * deeplinks manager, and only when c.Y() returns true. Events are delivered on the caller's
 * thread, and EventEngine is declared as the engine.
 */
package com.quanerex.android.webkit.configurator.logout.subscriber

import android.os.Bundle
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.EventEngine
import com.quanerex.android.commons.site.SiteManager
import com.quanerex.android.webkit.configurator.CountryUpdateListener

internal class LoginSuccessSubscriber(val listener: LogoutSubscriber) :
    EventSubscriber {

    override fun onEvent(bundle: Bundle) {
        // "event_type" must be a non-null String, or the cast throws; any other event type is
        // ignored.
        when (bundle.get("event_type") as String) {
            "login_success" -> {
                // The listener must be a CountryUpdateListener, or this cast throws.
                val countryUpdateListener = listener as CountryUpdateListener
                if (c.Y()) {
                    val deeplinksManager = countryUpdateListener.deeplinksManager
                    val siteId = SiteManager.getInstance().siteId
                    // Without a site id, nothing is fetched.
                    if (siteId != null) {
                        deeplinksManager.fetchDeeplinksFromNetwork("ML", siteId.toString())
                    }
                }
            }
        }
    }

    override fun engineClass(): Class<EventEngine> {
        return EventEngine::class.java
    }

    override fun threadMode(): ThreadMode {
        return ThreadMode.CALLER
    }
}

/*
 * When a country update event carries a site id, clears the stored deeplinks and fetches the new
 * site's deeplinks for platform "ML". It also builds a LoginSuccessSubscriber around itself, which
 * casts its listener back to this class to reach deeplinksManager.
 */
package com.quanerex.android.webkit.configurator

import com.quanerex.android.commons.core.logout.LogoutListener
import com.quanerex.android.commons.core.utils.CountryUpdatedEvent
import com.quanerex.android.mlwebkit.internaldeeplinks.manager.InternalDeeplinksManager
import com.quanerex.android.webkit.configurator.logout.subscriber.LogoutSubscriber
import com.quanerex.android.webkit.configurator.logout.subscriber.LoginSuccessSubscriber

internal class CountryUpdateListener(val deeplinksManager: InternalDeeplinksManager) :
    LogoutSubscriber,
    LogoutListener {

    var subscriber = LoginSuccessSubscriber(this)

    fun onEvent(event: CountryUpdatedEvent?) {
        // A null event or a null siteId does nothing.
        event?.siteId?.let {
            // Drop the deeplinks of the previous site before loading the new one
            deeplinksManager.repository.clearLocalStorage()
            deeplinksManager.fetchDeeplinksFromNetwork("ML", it.toString())
        }
    }
}

/*
 * Refetches internal deeplinks when the country changes. onEvent uses the event's site id as the
 * country code. Only when the code, the platform id and the manager are all present does it clear
 * the stored transaction and then fetch deeplinks from the network for that platform and country.
 */
package com.quanerex.android.mlwebkit.configurator.internaldeeplinks

import com.facebook.cache.common.e
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.DispatcherListener
import com.quanerex.android.commons.core.logout.LogoutListener
import com.quanerex.android.commons.core.utils.CountryUpdatedEvent
import com.quanerex.android.mlwebkit.page.deafultqueryparams.manager.InternalDeeplinksManager

internal class InternalDeeplinksCountryListener(
    val deeplinksManager: InternalDeeplinksManager?,
    val platformId: String?,
) : LogoutListener {

    var dispatcher = e()
    val dispatcherListener = DispatcherListener(this, 2)

    fun onEvent(countryUpdatedEvent: CountryUpdatedEvent?) {
        val countryCode = countryUpdatedEvent?.siteId?.toString()

        if (countryCode != null && platformId != null && deeplinksManager != null) {
            deeplinksManager.repository.clearTransaction()
            deeplinksManager.fetchDeeplinksFromNetwork(platformId, countryCode)
        }
    }
}

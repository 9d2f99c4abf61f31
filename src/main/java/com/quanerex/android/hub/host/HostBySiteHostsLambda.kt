/*
 * Maps every site to the same marketplace host, because the when has only an else branch.
 */
package com.quanerex.android.hub.host

import com.quanerex.android.commons.core.model.SiteId

internal object HostBySiteHostsLambda : (SiteId) -> String {
    override fun invoke(siteId: SiteId): String =
        when (siteId) {
            else -> "www.marketplace.example"
        }


}

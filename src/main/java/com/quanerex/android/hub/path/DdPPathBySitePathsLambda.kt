/*
 * Maps every site to the same privacy path, because the when has only an else branch.
 */
package com.quanerex.android.hub.path

import com.quanerex.android.commons.core.model.SiteId

internal object DdPPathBySitePathsLambda : (SiteId) -> String {
    override fun invoke(siteId: SiteId): String =
        when (siteId) {
            else -> "/privacidad"
        }

}

/*
 * Maps every site to the same terms-and-conditions help path, because the when has only an else
 * branch.
 */
package com.quanerex.android.hub.path

import com.quanerex.android.commons.core.model.SiteId

internal object TyCPathBySitePathsLambda : (SiteId) -> String {
    override fun invoke(siteId: SiteId): String =
        when (siteId) {
            else -> "/ayuda/terminos-y-condiciones-de-uso_991"
        }

}

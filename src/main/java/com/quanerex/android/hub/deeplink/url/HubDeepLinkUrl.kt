/*
 * Builds the https deep-link Uri for a hub path, with the host taken from the site resolver. The
 * site is read from SiteManager when the object is built and falls back to MLA when none is set.
 * The query always carries contextual and entity, followed by the two optional invitation
 * parameters.
 */
package com.quanerex.android.hub.deeplink.url

import android.net.Uri
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteManager
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.host.SiteHostResolver
import com.quanerex.android.hub.path.PrivacyPathBySite
import com.quanerex.android.hub.path.TermsPathBySite
import kotlin.jvm.internal.appendQueryParameterIfNotNull

internal class HubDeepLinkUrl(
    val path: String?,
    val contextual: String = "normal",
    val entity: String = "pf",
    val contextualParameters: ContextualParameters = ContextualParameters(null, null),
    val hostBySite: SiteHostResolver =
        SiteHostResolver(SiteManager.getInstance().siteId ?: SiteId.MLA),
    tycPathBySite: TermsPathBySite =
        TermsPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA),
    ddpPathBySite: PrivacyPathBySite =
        PrivacyPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA)
) {

    fun buildUri(): Uri {
        val fullUrl: String = hostBySite.getHostForSite()

        // With the defaults and path "start", the query begins contextual=normal&entity=pf, and
        // any invitation_id and invitation_flow values follow in that order.
        val builder = Uri.Builder()
            .scheme("https")
            .authority(fullUrl)
            .path(path)
            .appendQueryParameter("contextual",  contextual)
            .appendQueryParameter("entity", entity)
        // Appends the invitation parameters before building
        return appendQueryParameterIfNotNull(
            appendQueryParameterIfNotNull(builder, "invitation_id", contextualParameters.invitationId),
            "invitation_flow",
            contextualParameters.invitationFlow
        ).build()
    }

}

/*
 * Builds the Navigation that starts a registration flow, filling in a default for any missing
 * entity, site or contextual. The entity and site fall back to constants in the companion object.
 * The chosen flow type is used both as the navigation's flow and inside its ContextualData.
 */
package com.quanerex.android.hub.data.provider

import android.app.Application
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.hub.commons.Contextual
import com.quanerex.android.hub.data.model.ContextualData
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.data.model.Navigation
import com.quanerex.android.hub.data.model.RegistrationEntity
import java.util.Locale

class RegistrationDataFactory {

    fun buildRegistration(
        application: Application,
        entity: String?,
        contextual: String?,
        contextualParameters: ContextualParameters?): Navigation {
        val packageName = application.packageName
        // Matching ignores case, so "pf" and "PF" select the same constant, while null or unknown
        // input gives DEFAULT_ENTITY.
        val entityEnum = RegistrationEntity.values().firstOrNull { it.name.equals(entity, true) } ?: DEFAULT_ENTITY
        // An absent or empty site id from the country config falls back to DEFAULT_SITE_ID, and
        // the result is lowercased below.
        val siteId = CountryConfigManager.getCurrentCountryConfig(application).siteId?.toString()?.ifEmpty { null } ?: DEFAULT_SITE_ID.toString()
        // Without a contextual the registration is a normal one, with no invitation parameters.
        val flowType = contextual ?: Contextual.NORMAL.name.lowercase()
        // Missing parameters become an instance with both fields null, so ContextualData never
        // receives null.
        val data = ContextualData(flowType, contextualParameters ?: ContextualParameters(null, null))
        return Navigation(packageName, entityEnum, flowType, siteId.lowercase(Locale.getDefault()), "mobile", "android", data)
    }

    companion object {
        @JvmField
        val DEFAULT_ENTITY = RegistrationEntity.PF

        @JvmField
        val DEFAULT_SITE_ID = SiteId.MLA
    }
}

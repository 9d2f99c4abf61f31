package com.quanerex.android.authentication.localstorage.catalog

import com.quanerex.android.local.storage.catalog.CatalogFilter
import com.quanerex.android.local.storage.catalog.ExtendedKvsDataDefinition
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.TeamId
import com.quanerex.android.local.storage.catalog.TtlConfig

/**
 * Every property registered here belongs to the team given at construction.
 */
class LocalStorageRegistry(private val teamId: TeamId) {

    private val properties: HashMap<PropertyId, ExtendedKvsDataDefinition> = hashMapOf()

    fun registerProperty(
        propertyIdName: PropertyId,
        securityType: String?,
        filter: CatalogFilter?
    ) {
        // Each property gets a 1024 KB size cap, a default TTL and app-scope cleanup. A null
        // securityType or filter is passed on as is.
        val property = ExtendedKvsDataDefinition(
            propertyId = propertyIdName,
            teamId = teamId,
            securityType = securityType,
            maxSizeKb = 1024,
            defaultTtlConfig = TtlConfig(),
            cleanStorageScope = Scope.APP,
            filter = filter
        )
        // Registering an existing id replaces its earlier definition.
        properties[propertyIdName] = property
    }
}

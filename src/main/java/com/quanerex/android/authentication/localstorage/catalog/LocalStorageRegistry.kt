/*
 * Collects key-value property definitions for one team, so a catalog can be built from them later.
 */
package com.quanerex.android.authentication.localstorage.catalog

import com.quanerex.android.local.storage.catalog.ExtendedKvsDataDefinition
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.SecurityType
import com.quanerex.android.local.storage.catalog.TeamId
import com.quanerex.android.local.storage.catalog.TtlConfig

class LocalStorageRegistry(private val teamId: TeamId) {

    @JvmField
    val properties: HashMap<PropertyId, ExtendedKvsDataDefinition> = hashMapOf()

    fun registerProperty(
        propertyIdName: PropertyId,
        description: String,
        securityType: SecurityType
    ) {
        // Each property gets a 1024 KB size cap, a default TTL and app-scope cleanup.
        val property = ExtendedKvsDataDefinition(
            property = propertyIdName,
            team = teamId,
            description = description,
            capacity = 1024,
            ttl = TtlConfig(false, false, false, 0),
            scope = Scope.APP,
            securityType = securityType
        )
        // Registering the same id again replaces the earlier definition without error.
        properties[propertyIdName] = property
    }
}

package com.quanerex.android.local.storage.catalog

/**
 * This class represents the concept of a [KvsDataDefinition] extension.
 */
class ExtendedKvsDataDefinition(
    property: PropertyId,
    team: TeamId,
    description: String,
    capacity: Int,
    ttl: TtlConfig,
    scope: Scope,
    securityType: SecurityType
) : KvsDataDefinition(property, team, description, capacity, ttl, scope, securityType) {
}

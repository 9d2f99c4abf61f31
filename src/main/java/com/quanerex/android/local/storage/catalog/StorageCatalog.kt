package com.quanerex.android.local.storage.catalog

/**
 * Describes one catalog through its filter, property, owning team, TTL and scope.
 */
interface StorageCatalog {
    val filter: SecurityType
    val property: PropertyId
    val team: TeamId
    val ttl: TtlConfig
    val scope: Scope
}

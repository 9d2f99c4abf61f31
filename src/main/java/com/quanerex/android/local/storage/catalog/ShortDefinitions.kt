package com.quanerex.android.local.storage.catalog

import com.quanerex.android.local.storage.repository.ModelRepository

/** The short form of [KvsDataDefinition]. */
class e(
    property: PropertyId,
    team: TeamId,
    description: String,
    capacity: Int,
    ttl: TtlConfig,
    scope: Scope,
    securityType: SecurityType
) : KvsDataDefinition(property, team, description, capacity, ttl, scope, securityType)

/** The short form of [UnsecuredDataDefinition]. */
class d(
    property: PropertyId,
    team: TeamId,
    ttl: TtlConfig,
    scope: Scope,
    storage: ModelRepository
) : UnsecuredDataDefinition(property, team, ttl, scope, storage)

package com.quanerex.android.local.storage.catalog

/**
 * Contains all properties required for the storage of an instance of data using the key-value store.
 *
 * This class implements [StorageCatalog] and is open so that [ExtendedKvsDataDefinition] can extend it.
 * @property [property] is where the property identifier is stored.
 * @property [team] is where the team identifier is stored.
 * @property [capacity] is where the capacity is stored.
 * @property [securityType] is how the data will be encoded.
 * @property [ttl] is where the eviction properties of the data will be stored.
 * @property [scope] is where the scope of the data will be stored.
 */
open class KvsDataDefinition(
    override val property: PropertyId,
    override val team: TeamId,
    description: String,
    val capacity: Int,
    override val ttl: TtlConfig,
    override val scope: Scope,
    val securityType: SecurityType
) : StorageCatalog {
    /**
     * Mirrors securityType, so the codec used for this definition is always the one passed to the
     * constructor.
     */
    override val filter: SecurityType
        get() = securityType
}

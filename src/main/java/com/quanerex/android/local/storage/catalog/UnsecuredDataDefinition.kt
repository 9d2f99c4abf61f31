package com.quanerex.android.local.storage.catalog

import com.quanerex.android.local.storage.repository.ModelRepository

/**
 * Contains all properties required for the storage of an instance of data without encryption.
 *
 * This class implements [StorageCatalog].
 * @property [property] is where the property identifier is stored.
 * @property [team] is where the team identifier is stored.
 * @property [ttl] is where the eviction properties of the data will be stored.
 * @property [scope] is where the scope of the data will be stored.
 */
open class UnsecuredDataDefinition(
    override val property: PropertyId,
    override val team: TeamId,
    override val ttl: TtlConfig,
    override val scope: Scope,
    val storage: ModelRepository
) : StorageCatalog {
    /**
     * Fixed to Unsecure, so filter always yields the pass-through codec, and ApplicationCatalog
     * takes its delete-file branch rather than the KVS one.
     */
    val securityType: SecurityType = SecurityType.Unsecure

    override val filter: SecurityType
        get() = securityType

    /** Gives the codec the files of this definition are encoded with. */
    val encoderFactory: SecurityType
        get() = securityType

    /** Where the files of this definition are kept. */
    val repositoryType: ModelRepository
        get() = storage
}

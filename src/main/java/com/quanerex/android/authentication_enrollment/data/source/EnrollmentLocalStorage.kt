/*
 * Declares the enrollment properties to the local storage layer: the registry is filled once, when
 * the object is built, and getTeamId and getDefinitions hand the layer its team and definitions.
 */
package com.quanerex.android.authentication_enrollment.data.source

import com.quanerex.android.authentication.localstorage.catalog.LocalStorageRegistry
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.SecurityType
import com.quanerex.android.local.storage.catalog.StorageCatalog
import com.quanerex.android.local.storage.catalog.TeamId

/**
 * The enrollment storage catalog: the pending enrollment and the generated keys, both encrypted,
 * in the auth_enrollment team.
 */
internal class EnrollmentLocalStorage : EnrollmentLocalDataSource() {

    private val registry = LocalStorageRegistry(enrollmentCatalog).apply {
        registerProperty(pendingEnrollmentKey, "Pending device enrollment", SecurityType.Aes128Gcm)
        registerProperty(generatedCryptoKeysKey, "Generated enrollment crypto keys", SecurityType.Aes128Gcm)
    }

    /**
     * The same catalog the registry was built with, so the team and the definitions agree.
     */
    override fun getTeamId(): TeamId = enrollmentCatalog

    override fun getDefinitions(): Map<PropertyId, StorageCatalog> = registry.properties
}

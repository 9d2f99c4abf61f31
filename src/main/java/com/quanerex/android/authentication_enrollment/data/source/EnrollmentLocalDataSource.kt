/*
 * Holds the shared identifiers for the enrollment store: one catalog id and two property ids, for
 * a pending enrollment and for generated crypto keys, plus the companion's serializer instance.
 */
package com.quanerex.android.authentication_enrollment.data.source

import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.StorageDefinitions
import com.quanerex.android.local.storage.catalog.TeamId
import retrofit2.a

internal abstract class EnrollmentLocalDataSource : StorageDefinitions {

    companion object {
        val serializer = a()
        val enrollmentCatalog = TeamId("auth_enrollment")
        val pendingEnrollmentKey = PropertyId("pending_enrollment")
        val generatedCryptoKeysKey = PropertyId("generated_crypto_keys")
    }
}

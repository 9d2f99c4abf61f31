/*
 * Holds the storage identifiers the crypto repositories share: one team storage id, plus property
 * ids for the key pair and for the secret key.
 */
package com.quanerex.android.mobile_cryptography.core.domain.model

import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.catalog.StorageDefinitions
import com.quanerex.android.local.storage.catalog.TeamId

internal abstract class CryptoStorageKeys : StorageDefinitions {
    companion object {

        val storageId = TeamId("mobile_arq_crypto")
        val keyPairKey = PropertyId("crypto_keypair")
        val secretKeyKey = PropertyId("crypto_secret_key")
    }
}

package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

import com.quanerex.android.mobile_cryptography.core.domain.repository.KeyRepository
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The app's shared AES secret, kept in local storage by the [SymmetricKeyRepository]; it also
 * hands the secret out as a [SecretKey].
 */
class SecretKeyRepository(
    private val keys: SymmetricKeyRepository = SymmetricKeyRepository()
) : KeyRepository by keys {

    /** The stored secret, or null when none is stored. A single secret is kept, so the alias is ignored. */
    fun getSecretKey(alias: String?): SecretKey? =
        keys.loadKey(alias ?: "")?.let { SecretKeySpec(it, "AES") }
}

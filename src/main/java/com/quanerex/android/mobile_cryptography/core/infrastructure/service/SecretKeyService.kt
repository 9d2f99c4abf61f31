package com.quanerex.android.mobile_cryptography.core.infrastructure.service

import com.quanerex.android.mobile_cryptography.core.domain.encoder.DataEncoder
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService
import com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SecretKeyRepository

/**
 * The crypto service of the app's shared AES secret: ready once the secret is stored (creating it
 * when it is missing), and giving the secret through its [keyRepository].
 */
class SecretKeyService(
    @JvmField val encoder: DataEncoder,
    @JvmField val keyRepository: SecretKeyRepository
) : CryptoService by CryptoServiceImpl(encoder, keyRepository)

package com.quanerex.android.mobile_cryptography.core.infrastructure.service

import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService

/** The crypto services under the names their callers construct them by. */
typealias SymmetricCryptoService = CryptoServiceImpl

internal typealias AsymmetricCryptoService = CryptoRsaService

/** The provider of the key pair's alias, which creates the key pair when none is stored. */
typealias KeyPairGeneratorService = AliasProvider

typealias CryptographyService = CryptoService

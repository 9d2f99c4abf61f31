package com.quanerex.android.mobile_cryptography.core.infrastructure.repository

/** The key store repository of the RSA key pair, under the name its callers use. */
internal typealias AsymmetricKeyRepository = AndroidKeyStoreRepository

package com.quanerex.android.mobile_cryptography.core.domain.service

/** The crypto service contract, under the name its callers use. */
typealias CryptographyService = CryptoService

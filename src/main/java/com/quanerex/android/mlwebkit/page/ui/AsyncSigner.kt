package com.quanerex.android.mlwebkit.page.ui

import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoRsaService

/**
 * Holds the RSA crypto service that signs data with the device's private key; the enrollment's
 * user id signer shares one and signs through it, one request at a time.
 */
internal class AsyncSigner(@JvmField val cryptoService: CryptoRsaService)

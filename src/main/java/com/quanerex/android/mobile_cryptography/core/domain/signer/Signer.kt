package com.quanerex.android.mobile_cryptography.core.domain.signer

/**
 * Signs data with a private key of the key store; the RSA crypto service signs through it.
 */
interface Signer

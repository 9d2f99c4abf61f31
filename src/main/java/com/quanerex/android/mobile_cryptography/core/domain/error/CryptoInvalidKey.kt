package com.quanerex.android.mobile_cryptography.core.domain.error

/**
 * Error for not recoverable or valid keys.
 */
internal class CryptoInvalidKey(override val message: String) : CryptoError(message)

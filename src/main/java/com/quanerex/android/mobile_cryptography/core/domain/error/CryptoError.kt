package com.quanerex.android.mobile_cryptography.core.domain.error

/**
 * Base class for all cryptography errors.
 */
internal open class CryptoError(override val message: String) : RuntimeException(message)

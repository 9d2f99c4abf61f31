package com.quanerex.android.mobile_cryptography.core.domain.model

/**
 * Data class to handle a cleartext to sign.
 * @param textToSign The cleartext to sign.
 */
internal data class DataToSign(val textToSign: String)

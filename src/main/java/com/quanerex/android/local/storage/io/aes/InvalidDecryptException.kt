package com.quanerex.android.local.storage.io.aes

/**
 * Thrown when decryption fails and the keys had to be reset.
 */
internal class InvalidDecryptException(val exception: Throwable) : Throwable(exception)

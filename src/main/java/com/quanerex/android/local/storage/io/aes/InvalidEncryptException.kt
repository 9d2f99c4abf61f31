package com.quanerex.android.local.storage.io.aes

/**
 * Thrown when encryption fails and the keys had to be reset.
 */
internal class InvalidEncryptException(exception: Throwable) : Throwable(exception)

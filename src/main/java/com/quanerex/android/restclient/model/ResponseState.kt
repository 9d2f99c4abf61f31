package com.quanerex.android.restclient.model

/**
 * Sealed, so every response state is declared in this package and module.
 */
sealed class ResponseState<out V : Any>

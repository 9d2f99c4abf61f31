/*
 * Result wrapper that carries content of any type, which may be null.
 */
package com.quanerex.android.security_two_fa.totpinapp.model.wrapper

data class Success(val content: Any?)

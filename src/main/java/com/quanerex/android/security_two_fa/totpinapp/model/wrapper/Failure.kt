/*
 * Result wrapper that carries an error of any type, which may be null.
 */
package com.quanerex.android.security_two_fa.totpinapp.model.wrapper

data class Failure(val error: Any?)

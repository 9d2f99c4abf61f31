/*
 * Holds an authorization type and its token as one immutable value.
 */
package com.quanerex.android.login

data class AuthorizationInformation(val type: String, val token: String)

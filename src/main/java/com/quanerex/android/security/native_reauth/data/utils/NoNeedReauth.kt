/*
 * Result when no reauthentication is needed, carrying the id and token read from headers.
 */
package com.quanerex.android.security.native_reauth.data.utils

data class NoNeedReauth(val reauthId: String?, val reauthToken: String?) : ReauthError()

/*
 * Result variant carrying any response content, which may be null.
 */
package com.quanerex.android.security_two_fa.totpinapp.api

data class Success(val content: Any?) : TotpApiResult()

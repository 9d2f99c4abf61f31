/*
 * Successful redirect result holding an untyped, possibly null payload.
 */
package com.quanerex.android.user_blocker.data

data class Success(val data: Any?) : RedirectState()

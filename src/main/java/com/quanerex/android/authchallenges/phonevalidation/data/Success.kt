/*
 * Wraps successful data, passing no throwable and code 2 to PVResult.
 */
package com.quanerex.android.authchallenges.phonevalidation.data

data class Success<out T>(val data: T) : PVResult(data, null, 2)

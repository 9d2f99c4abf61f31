package com.quanerex.android.authchallenges.phonevalidation.data

/**
 * A failure holds no data; only the throwable goes to the base.
 */
data class Failure(val throwable: Throwable) : PVResult(null, throwable, 1)

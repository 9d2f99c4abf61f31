package com.quanerex.android.authchallenges.phonevalidation.data

/**
 * Typed as Nothing because a failure holds no data, and only the throwable goes to the base.
 */
data class Failure(val throwable: Throwable) : PVResult<Nothing>(throwable = throwable)

package com.quanerex.android.mlwebkit.utils

/**
 * Result of an asynchronous task that failed with [error].
 */
data class Failure(val error: Exception) : ActionUtils()

/*
 * Failure result of an action, carrying the error that caused it.
 */
package com.quanerex.android.mlwebkit.utils

data class Internal(val error: Throwable) : ActionUtils()

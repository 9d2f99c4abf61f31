/*
 * Successful result of an action, holding its value, which may be null.
 */
package com.quanerex.android.mlwebkit.utils

data class Success(val value: Any?) : ActionUtils()

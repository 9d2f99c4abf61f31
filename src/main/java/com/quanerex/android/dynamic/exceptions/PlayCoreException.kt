/*
 * Sealed Throwable root; its subclasses must be declared in this package and module.
 */
package com.quanerex.android.dynamic.exceptions

sealed class PlayCoreException : Throwable()

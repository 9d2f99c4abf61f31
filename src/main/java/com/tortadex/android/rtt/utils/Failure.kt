/*
 * Failure outcome of RttHelper wrapping a Throwable, printed as Error(error=...).
 */
package com.tortadex.android.rtt.utils

data class Failure(val error: Throwable) : RttHelper() {
    override fun toString(): String = "Error(error=$error)"
}

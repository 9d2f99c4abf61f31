/*
 * Success outcome of RttHelper carrying an untyped result that may be null.
 */
package com.tortadex.android.rtt.utils

data class Success(val data: Any?) : RttHelper()

/*
 * Holds an optional app schema string as internal data.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.api

internal data class AppInfoApi(
    val appSchema: String?,
)

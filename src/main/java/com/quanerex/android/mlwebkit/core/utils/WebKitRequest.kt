/*
 * Holds a URL together with the headers to send with it.
 */
package com.quanerex.android.mlwebkit.core.utils

data class WebKitRequest(val url: String, val headers: Map<String, String>)

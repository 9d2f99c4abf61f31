/*
 * Generic failure opening the in-app browser; the URL, which may be null, appears in the message.
 */
package com.quanerex.android.mlwebkit.inappbrowser.error

class UnknownInAppBrowserException(private val url: String?) : Exception("Error to open $url InAppBrowser")

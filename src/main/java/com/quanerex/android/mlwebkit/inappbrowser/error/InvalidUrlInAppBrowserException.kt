/*
 * Exception for a URL that the deeplink in-app browser could not load because it is invalid.
 */
package com.quanerex.android.mlwebkit.inappbrowser.error

class InvalidUrlInAppBrowserException(private val url: String?) :
    Exception("the url $url, that was tried to load in the deeplink InAppBrowser, is not valid")

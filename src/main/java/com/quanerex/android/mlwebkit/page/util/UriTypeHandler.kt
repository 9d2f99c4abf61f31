/*
 * Classifies URIs against the app config. A URI is authorized only when the config has a validator
 * that accepts opening it externally.
 */
package com.quanerex.android.mlwebkit.page.util

import android.net.Uri
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig

class UriTypeHandler(val config: WebkitAppConfig): PageListener {

    enum class UriType {
        SAME_APP,
        INTERNAL_APP,
        BROWSER,
        AUTHORIZED_WEB_VIEW,
        RESERVED_SCHEMES,
        UNKNOWN
    }

    /**
     * A config without a validator makes every URI unauthorized.
     */
    fun isAuthorized(parsedUri: Uri): Boolean =
        config.isInternalDeeplinkValidator?.canOpenExternally(parsedUri) ?: false

    /**
     * The host must equal "browser" exactly.
     */
    fun isBrowserUri(parsedUri: Uri): Boolean = isAuthorized(parsedUri) && "browser" == parsedUri.host

    companion object {
        val telSchemes = listOf("tel")
    }
}

/*
 * Turns the launching Uri's query parameters into an InAppBrowserConfig. When the color parameter
 * is missing or invalid, it falls back to the app's brand color resource.
 */
package com.quanerex.android.mlwebkit.inappbrowser.config

import android.content.Context
import android.net.Uri

import com.quanerex.android.mlwebkit.utils.extensions.isValidHexValue


class InAppBrowserConfigResolver(
    val uri: Uri?,
    private val context: Context
) {

    fun buildConfig(): InAppBrowserConfig {
        // Null when the Uri is null or has no url parameter.
        val urlParsed: String? = uri?.getQueryParameter(KEY_URL)

        val colorParsed: String =
            sanitizeHexColor(uri?.getQueryParameter(KEY_COLOR_HEX))
                ?: run {
                    // Falls back to the app's brand color resource
                    val defaultColor = context.resources.getIdentifier(
                        NAME_DEFAULT_COLOR_HEX,
                        "color",
                        context.packageName
                    )
                    // If the named resource does not exist, getIdentifier returns 0 and getString
                    // throws Resources.NotFoundException.
                    val colorString = context.resources.getString(defaultColor)
                    // Strips the leading '#', so "#3483FA" becomes "3483FA". A value without '#'
                    // is returned unchanged.
                    colorString.substringAfter("#", colorString)
                }
        // Only the exact string "true" enables the title. "TRUE" or an absent parameter gives
        // false.
        val showTitleParsed: Boolean = uri?.getQueryParameter(KEY_SHOW_TITLE) == SHOW_TITLE_ENABLED
        val keepOnStackParsed: String? = uri?.getQueryParameter(KEY_KEEP_ON_STACK)
        // Defaults to true when the parameter is absent. Any value other than "true", such as
        // "false" or "1", gives false.
        val keepOnStack: Boolean = keepOnStackParsed == null || keepOnStackParsed == KEEP_ON_STACK_ENABLED

        return InAppBrowserConfig(urlParsed, colorParsed, showTitleParsed, keepOnStack)
    }

    private fun sanitizeHexColor(hexColor: String?): String? = hexColor?.takeIf { it.isValidHexValue() }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_COLOR_HEX = "topbar_color"
        private const val NAME_DEFAULT_COLOR_HEX = "andes_brand_color"
        private const val KEY_SHOW_TITLE = "show_title"
        private const val SHOW_TITLE_ENABLED = "true"
        private const val KEY_KEEP_ON_STACK = "keep_on_stack"
        private const val KEEP_ON_STACK_ENABLED = "true"
    }
}

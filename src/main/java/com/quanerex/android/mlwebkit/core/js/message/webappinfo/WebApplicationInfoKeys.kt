/*
 * Enumerates the web application info keys, each paired with the string held in value.
 */
package com.quanerex.android.mlwebkit.core.js.message.webappinfo

enum class WebApplicationInfoKeys(val value: String) {
    APP_NAME("app_name"),
    APP_VERSION("app_version"),
    NORDIC_VERSION("nordic_version"),
    BRIDGE_VERSION("bridgejs_version"),
    WEBKIT_VERSION("webkit_version"),
    APP_SCOPE("app_scope")
}

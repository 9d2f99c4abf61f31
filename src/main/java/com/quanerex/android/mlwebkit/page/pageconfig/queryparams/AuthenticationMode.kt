package com.quanerex.android.mlwebkit.page.pageconfig.queryparams

/**
 * How a page asks for the user's session: [value] is the page uri's authentication_mode parameter.
 */
enum class AuthenticationMode(val value: String) {
    NONE("none"),
    REQUIRED("required"),
    OPTIONAL("optional")
}

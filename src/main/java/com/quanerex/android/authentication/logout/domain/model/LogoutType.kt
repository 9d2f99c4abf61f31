/*
 * Names two logout kinds, manual and intercepted, each with a lowercase string.
 */
package com.quanerex.android.authentication.logout.domain.model

enum class LogoutType(val description: String) {
    MANUAL("manual"),
    INTERCEPTED("intercepted");
}

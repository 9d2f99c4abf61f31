package com.quanerex.android.hub.ui.activity.webview.interceptors

/**
 * Says whether back navigation is enabled or disabled.
 */
enum class BackNavigationState {
    ENABLED,
    DISABLED
}

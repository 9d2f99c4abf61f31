/*
 * Hosts a disclaimer page with a narrower set of defaults than the base, leaving the bar title,
 * colour and header-back parameters as the caller sent them.
 */
package com.quanerex.android.hub.ui.activity.webview

class HubDisclaimerWebViewActivity : HubAbstractWebViewActivity() {
    override fun applyDefaultParameters() {
        replaceQueryParameter("container_transparent", "true")
        replaceQueryParameter("url", getUrl())
        replaceQueryParameter("bar_left_button_style", "back")
        replaceQueryParameter("authentication_mode", "none")
    }
}

/*
 * Bundles the context used to start login, a login-finish listener that forwards to the given
 * callback, and a fresh set of requirement flags read by the view's login check.
 */
package com.quanerex.android.flox.engine.widgets.webview

import android.content.Context
import android.net.Uri
import com.quanerex.android.mlwebkit.landing.LandingLoginListener
import com.quanerex.android.mlwebkit.landing.helper.RequirementFlags
import com.quanerex.android.mlwebkit.landing.interfaces.LandingCallback

class WebviewLoginHelper (loginFinishListener: LandingCallback, val context : Context){
    var loginReceiver: LandingLoginListener = LandingLoginListener(loginFinishListener)
    var helper: RequirementFlags = RequirementFlags()

    companion object {
        val REGISTRATION_URI = Uri.parse("meli://registration/")
    }
}

/*
 * Shows the final congratulations page with a bearer token attached before each page load, and
 * closes with result code 3.
 */
package com.quanerex.android.hub.ui.activity.webview

import com.quanerex.android.hub.data.RegistrationSessionHolder
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.hub.ui.activity.webview.interceptors.BearerAuthInterceptor
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors
import com.tortadex.driver.R

class HubWebFinalCongratsActivity : HubWebCongratsActivity() {

    override fun getPageConfig() =
        super.getPageConfig().apply {
            // If there is no session or no token, the error is reported and an empty token is
            // passed to the interceptor.
            interceptors = interceptors.merge(
                WebkitPageInterceptors(
                    beforeLoadUrlInterceptors = listOf(BearerAuthInterceptor(RegistrationSessionHolder.sessionData?.appAccessToken ?: "Hub: Unable to obtain Access Token in Final Congrats.".reportError().let { "" }))
                )
            )
        }

    override fun finish() {
        // The inherited startActivity calls finish, so forwarding to another screen also sets code
        // 3.
        setResult(3)
        super.finish()
        overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
    }
}

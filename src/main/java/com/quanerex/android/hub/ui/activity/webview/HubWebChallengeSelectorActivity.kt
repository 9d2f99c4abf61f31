/*
 * Hosts a challenge selector page with an extra header back-button action. It reports result code
 * 2 however it closes, and can reload its page each time the user comes back to it. Any activity
 * it starts slides in.
 */
package com.quanerex.android.hub.ui.activity.webview

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import com.quanerex.android.hub.ui.activity.webview.actions.BackButtonForTransparentHeaderAction
import com.tortadex.driver.R

class HubWebChallengeSelectorActivity : HubAbstractWebViewActivity() {

    private var autoReload = false
    private val backButtonAction = BackButtonForTransparentHeaderAction()

    override fun getPageConfig() = super.getPageConfig().apply {
        // Concatenation builds a new list, so the base config's shared action is kept and the
        // back-button action is added after it.
        nativeActions = nativeActions + backButtonAction
    }

    override fun finish() {
        setResult(2)
        super.finish()
    }

    override fun onBackPressed() {
        // super.onBackPressed normally ends in finish, so code 2 may be set twice; the value is
        // the same either way.
        setResult(2)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        autoReload = intent.data?.run {
            // toBoolean is true only for "true" in any letter case; a missing parameter or any
            // other value leaves auto-reload off.
            getQueryParameter("auto_reload")?.toBoolean()
        } ?: false
        super.onCreate(savedInstanceState)
    }

    /**
     * onRestart runs when the activity comes back after being stopped, for example after an
     * activity it started is closed. That is when the page is reloaded.
     */
    override fun onRestart() {
        super.onRestart()
        if (autoReload) {
            webKitPageFragment.value.loadPageUrl()
        }
    }

    /**
     * Every single-argument launch is routed through the overload that takes options, so it gets
     * the slide animation.
     */
    override fun startActivity(intent: Intent?) {
        startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left
            ).toBundle()
        )
    }
}

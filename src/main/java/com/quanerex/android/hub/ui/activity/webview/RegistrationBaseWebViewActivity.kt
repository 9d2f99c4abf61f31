/*
 * Hosts a registration page with a header back-button action and result code 2 on back, and starts
 * other activities with a slide animation.
 */
package com.quanerex.android.hub.ui.activity.webview

import android.app.ActivityOptions
import android.content.Intent
import com.quanerex.android.hub.ui.activity.webview.actions.BackButtonForTransparentHeaderAction
import com.tortadex.driver.R

class RegistrationBaseWebViewActivity : HubAbstractWebViewActivity() {

    private val backButtonAction = BackButtonForTransparentHeaderAction()

    override fun getPageConfig() =
        super.getPageConfig().apply {
            nativeActions = nativeActions + backButtonAction
        }

    override fun onBackPressed() {
        setResult(2)
        super.onBackPressed()
    }

    override fun startActivity(intent: Intent?) {
        // Null intents are dropped without starting anything. Unlike the landing activity, intent
        // flags are never changed here.
        intent?.let {
            startActivity(
                intent,
                ActivityOptions.makeCustomAnimation(
                    this,
                    R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left
                ).toBundle()
            )
        }
    }
}

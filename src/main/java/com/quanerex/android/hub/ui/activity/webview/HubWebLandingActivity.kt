/*
 * Hosts the landing page with a header back-button action and a result of 2 on back. It starts
 * other activities with a slide animation. It forwards results for every target except the
 * disclaimer and orchestrator screens, and it stays open itself.
 */
package com.quanerex.android.hub.ui.activity.webview

import android.app.ActivityOptions
import android.content.Intent
import com.quanerex.android.hub.ui.activity.HubOrchestratorActivity
import com.quanerex.android.hub.ui.activity.webview.actions.BackButtonForTransparentHeaderAction
import com.tortadex.driver.R

class HubWebLandingActivity : HubAbstractWebViewActivity() {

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
        // A null intent is silently ignored: nothing is started and no error is reported.
        intent?.let {
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left
            ).let { anim ->
                if (intent.resolveActivity(packageManager)?.className != HubDisclaimerWebViewActivity::class.java.name &&
                    intent.resolveActivity(packageManager)?.className != HubOrchestratorActivity::class.java.name
                ) {
                    // This overwrites all existing flags. The disclaimer and orchestrator screens
                    // keep their original flags and report their results back to this activity.
                    intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                }

                startActivity(it, anim.toBundle())
            }
        }
    }
}

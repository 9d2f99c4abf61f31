/*
 * Hosts a congratulations page whose back button works only once a shared interceptor's state
 * becomes ENABLED. The same interceptor sees both load start and load finish. Launching another
 * activity from here slides it in and then finishes this screen. A null intent instead shows an
 * error view and unlocks back navigation. It also adds a hidden bar to the base defaults.
 */
package com.quanerex.android.hub.ui.activity.webview

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.hub.ui.activity.HubOrchestratorActivity
import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationInterceptor
import com.quanerex.android.hub.ui.activity.webview.interceptors.BackNavigationState
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import com.tortadex.driver.R

open class HubWebCongratsActivity : HubAbstractWebViewActivity() {

    var tracker: ScannerBehaviourDelegate = ScannerBehaviourDelegate()

    var backNavigationInterceptor = BackNavigationInterceptor()

    /**
     * The interceptor is merged into the base config rather than replacing it, so the page id
     * interceptor still runs before each load.
     */
    override fun getPageConfig() = super.getPageConfig().apply {
        interceptors = interceptors.merge(
            WebkitPageInterceptors(
                loadStartedInterceptor = listOf(backNavigationInterceptor),
                loadFinishedInterceptor = listOf(backNavigationInterceptor)
            )
        )
    }

    final override fun onBackPressed() {
        // In any other state the back press is swallowed: no result is set and the screen stays.
        if (backNavigationInterceptor.state == BackNavigationState.ENABLED) {
            setResult(2)
            super.onBackPressed()
        }
    }

    final override fun startActivity(intent: Intent?) {
        val anim = ActivityOptions.makeCustomAnimation(
            this,
            R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left
        )

        intent?.run {
            if (resolveActivity(packageManager)?.className != HubOrchestratorActivity::class.java.name) {
                // Assigning flags replaces any flags the caller set. With forward result, the
                // launched activity answers whoever started this screen, which matters because
                // this screen finishes right away.
                flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            }
            startActivity(intent, anim.toBundle())
            finish()
        } ?: run {
            "Hub: HubWebViewCongratsActivity called startActivity() with null intent".reportError()
            // The "03" code is passed as-is to the error view.
            ScannerBehaviourDelegate.showErrorResponse(tracker, findViewById<View>(android.R.id.content) as ViewGroup, "03")
            // Enabling back ensures the user can leave after the error, since no next screen was
            // opened.
            backNavigationInterceptor.state = BackNavigationState.ENABLED
        }
    }

    final override fun applyDefaultParameters() {
        super.applyDefaultParameters()
        replaceQueryParameter("bar_visibility", "gone")
    }
}

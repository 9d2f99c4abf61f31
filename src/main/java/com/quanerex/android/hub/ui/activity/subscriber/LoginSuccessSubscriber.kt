/*
 * Handles dispatched event bundles and acts only on a login success event. The registered listener
 * must be a HubOrchestratorActivity, and that activity's view model flag decides between two
 * paths. If a registration is pending, it opens the referral login and finishes with an OK result.
 * Otherwise it launches the hub close uri.
 */
package com.quanerex.android.hub.ui.activity.subscriber

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.data.dispatcher.EventSubscriber
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.commons.data.dispatcher.base.BodyChildren
import com.quanerex.android.hub.ui.activity.HubOrchestratorActivity

class LoginSuccessSubscriber(val listener: LoginEventListener) : EventSubscriber {
    override fun onEvent(event: Bundle) {
        // If event_type is missing or empty, it becomes null and matches no branch, so the event
        // is ignored; any other type is ignored too.
        when (event.getString("event_type")?.takeIf(String::isNotEmpty)) {
            "login_success" ->
                (listener as HubOrchestratorActivity).run {
                    if (this@run.hubOrchestratorViewModel.registrationPending) {
                        openReferralLogin()
                        // The flag is cleared before finishing, so a later login_success on the
                        // same view model takes the close-uri path instead.
                        this@run.hubOrchestratorViewModel.registrationPending = false
                        setResult(Activity.RESULT_OK)
                        finish()
                        overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
                    } else {
                        // The contextual value comes from the activity's own launching intent and
                        // is carried forward as a query parameter on the close uri.
                        val contextual: String? = this.getContextualParameter(this.intent)
                        val uri = viewEventParser.buildBaseHubUriBuilder()
                            .path("/close")
                            .appendQueryParameter("contextual", contextual)
                            .build()
                        val intent = SafeIntent(this, uri)
                        // CLEAR_TOP removes any activities above an existing instance of the
                        // target in the task, instead of stacking a new copy on top.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }
                }
        }
    }

    override fun threadMode() = ThreadMode.CALLER

    override fun engineClass() = BodyChildren::class.java
}

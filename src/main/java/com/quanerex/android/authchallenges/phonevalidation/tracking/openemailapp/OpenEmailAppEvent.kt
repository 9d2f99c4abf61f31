/*
 * Flow event sent when an email app is opened from the email-validation enter-code step. Its
 * properties carry the flow name and the given package array unchanged.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.openemailapp

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataFlowEvent

class OpenEmailAppEvent(packagesArray: Array<String>) : MelidataFlowEvent {

    private val path = "/authenticators/email_validation/enter_code/open_email_app"
    /**
     * The key here is "flow", not the "flow_type" key the phone-validation events use.
     */
    private val params = mapOf(
        "flow" to "registration_v3",
        "packages" to packagesArray
    )

    override fun getEventName() = path
    override fun getProperties() = params
}

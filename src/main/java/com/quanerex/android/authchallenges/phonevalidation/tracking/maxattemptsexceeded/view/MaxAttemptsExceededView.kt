/*
 * Page event for the max-attempts screen. It has the same property shape as the input-phone page
 * view and differs only in its fixed path. Contextual and entity are captured at construction.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.maxattemptsexceeded.view

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataPageEvent

class MaxAttemptsExceededView(
        contextual: String,
        entity: String
) : MelidataPageEvent {

    private val path = "/authenticators/phone_validation/max_attempts"
    private val params = mapOf(
            "enrollment" to "false",
            "flow_type" to "registration_v3",
            "contextual" to contextual,
            "entity" to entity
    )

    override fun getEventName() = path

    override fun getProperties() = params

}

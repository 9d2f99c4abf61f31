/*
 * Page event for the input-phone screen. Its name is a fixed path, and its properties combine the
 * given contextual and entity with fixed enrollment and flow-type values, all set at construction.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.view

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataPageEvent

class InputPhoneView(
        contextual: String,
        entity: String
) : MelidataPageEvent {

    private val path = "/authenticators/phone_validation/input_phone"
    private val params = mapOf(
            "enrollment" to "false",
            "flow_type" to "registration_v3",
            "contextual" to contextual,
            "entity" to entity
    )

    override fun getEventName() = path

    override fun getProperties() = params
}

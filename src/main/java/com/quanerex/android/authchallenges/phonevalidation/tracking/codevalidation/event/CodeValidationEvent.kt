/*
 * Builds one of two flow events, picked by which constructor runs. One is input-phone submit,
 * carrying a lowercased validation status. The other is change-phone, carrying the selected
 * channel. The type field records the choice, and getEventName uses it to decide whether the name
 * comes from status or path. Both share the fixed enrollment and flow-type properties plus
 * contextual and entity.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataFlowEvent
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event.InputPhoneSubmitTracker
import java.util.Locale

class CodeValidationEvent : MelidataFlowEvent {

    private val type: Int
    private val status: Any
    private val path: String
    private val params: Map<String, Any>

    constructor(status: InputPhoneSubmitTracker.Status, contextual: String, entity: String) {
        // Type 1 means getEventName returns path.
        type = 1
        this.status = status
        path = "/authenticators/phone_validation/input_phone/submit"
        params = mapOf(
                "enrollment" to "false",
                "flow_type" to "registration_v3",
                "validation_status" to status.name.lowercase(Locale.ROOT),
                "contextual" to contextual,
                "entity" to entity
        )
    }

    constructor(channel: String, contextual: String, entity: String) {
        type = 0
        status = "/authenticators/phone_validation/enter_code/change_phone"
        // For this form path holds the entity, which getEventName never returns because type is 0.
        path = entity
        params = mapOf(
                "enrollment" to "false",
                "flow_type" to "registration_v3",
                "selected_channel" to channel,
                "contextual" to contextual,
                "entity" to entity
        )
    }

    // For the change-phone event (type 0) the event name is held in status
    override fun getEventName() = if (type == 0) status as String else path

    override fun getProperties() = params
}

/*
 * Describes the enter-code submit flow event. Its name is a fixed path, and its properties are
 * built once at construction from status, channel, contextual and entity. Enrollment and flow type
 * are always fixed values.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataFlowEvent
import java.util.Locale

class CodeValidationSubmitEvent(
    status: CodeValidationSubmitTracker.Status,
    channel: String,
    contextual: String,
    entity: String
) : MelidataFlowEvent {

    private val path = "/authenticators/phone_validation/enter_code/submit"
    /**
     * The status enum name is lowercased with Locale.ROOT, so the value does not change with the
     * device locale.
     */
    private val params = mapOf(
            "enrollment" to "false",
            "flow_type" to "registration_v3",
            "validation_status" to status.name.lowercase(Locale.ROOT),
            "selected_channel" to channel,
            "contextual" to contextual,
            "entity" to entity
    )

    override fun getEventName() = path

    override fun getProperties() = params
}

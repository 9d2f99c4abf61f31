package com.quanerex.android.remedy.unified_onboarding.core.base.middle_base

import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine

/**
 * The view model of a challenge of the common screen layout ([MiddleBaseChallenge]: progress,
 * explanation, main action). A tap on the main action collects the screen's answers into the
 * outputs ([registerUserComponents]) and tracks the tap; the subclass then posts the answer to send.
 */
abstract class MiddleBaseViewModel(
    response: ChallengeResponse?,
    validationHandler: ValidationEngine,
    trackingParams: MelidataEvent2,
    trackingLogger: TrackingFilter,
    trackingMeta: Map<*, *>
) : OuBaseViewModel(response, validationHandler, trackingParams, trackingLogger, trackingMeta as Map<String, *>) {

    /** Adds the answers of the screen's components to the outputs. */
    abstract fun registerUserComponents()

    /** The main action was tapped: the answers become outputs and the tap is tracked. */
    open fun onClicked(payload: TrackingPayload) {
        registerUserComponents()
        isPending = true
        track(payload)
    }
}

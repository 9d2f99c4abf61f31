/*
 * Holds contextual, entity and channel values, which default to "normal", "pf" and "sms". Each
 * track call sends one enter-code submit event with those values through the shared
 * TrackingDispatcher.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation

import androidx.lifecycle.ViewModel
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event.CodeValidationSubmitEvent
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event.CodeValidationSubmitTracker

class CodeValidationTracker : ViewModel() {

    /**
     * Callers may overwrite these before calling track, and each event reads the values current at
     * that moment.
     */
    var contextual = "normal"
    var entity = "pf"
    var channel = "sms"

    fun track(status: CodeValidationSubmitTracker.Status) {
        TrackingDispatcher.instance.track(CodeValidationSubmitEvent(status, channel, contextual, entity))
    }
}

/*
 * Keeps contextual and entity defaults and dispatches one event per track call. It uses the
 * input-phone submit constructor of CodeValidationEvent, so that event is named by the input-phone
 * submit path.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone

import androidx.lifecycle.ViewModel
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.event.CodeValidationEvent
import com.quanerex.android.authchallenges.phonevalidation.tracking.inputphone.event.InputPhoneSubmitTracker

class InputPhoneTracker : ViewModel() {

    var contextual = "normal"
    var entity = "pf"

    fun track(status: InputPhoneSubmitTracker.Status) {
        TrackingDispatcher.instance.track(CodeValidationEvent(status, contextual, entity))
    }
}

/*
 * Posts true to submitEnabledState after 1500 ms; cancellation during the delay skips it.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel

import kotlinx.coroutines.delay

internal suspend fun PVCodeValidationViewModel.runVerifiedDelay() {
    // Waits 1500 ms before signalling
    delay(1500L)
    submitEnabledState.postValue(true)
}
